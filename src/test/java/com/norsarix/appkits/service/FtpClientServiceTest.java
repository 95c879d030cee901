/*
 * Runs a real Apache FtpServer on a temporary home directory for user u1, points the shared
 * FtpClientService instance at it, and moves one file through upload, listing, download and
 * delete. Each step is checked through the client and again directly in the server's home
 * directory, so a remote name maps to a file under home.
 */
package com.norsarix.appkits.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norsarix.examples.appkits.AppkitsExample;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.commons.net.ftp.FTPFile;
import org.apache.ftpserver.FtpServer;
import org.junit.Test;

/** FtpClientService's configured connection against Apache FtpServer: upload, list, download, delete. */
public class FtpClientServiceTest {

    @Test
    public void uploadsListsDownloadsAndDeletes() throws Exception {
        File home = Files.createTempDirectory("ftp-home").toFile();
        FtpServer server = AppkitsExample.ftpServer(home, "u1", "p1");
        try {
            // Non-ASCII UTF-8 text shows whether the transfer keeps the bytes unchanged. Byte
            // arrays are compared, not strings.
            byte[] content = "1号楼 巡检记录".getBytes(StandardCharsets.UTF_8);
            File local = File.createTempFile("local", ".txt");
            Files.write(local.toPath(), content);
            FtpClientService ftp = FtpClientService.getInstance();
            ftp.config("127.0.0.1", AppkitsExample.port(server), "u1", "p1");

            // The service's operations return 1 for a done transfer or delete; the second delete
            // below shows 0 for one that failed.
            assertEquals(1, ftp.uploadFile(local.getPath(), "r.txt"));
            assertArrayEquals(content, Files.readAllBytes(new File(home, "r.txt").toPath()));
            // Listing the root must show only the uploaded file, with the same size in bytes as
            // the local content.
            FTPFile[] listed = ftp.getFtpFile("/");
            assertEquals(1, listed.length);
            assertEquals("r.txt", listed[0].getName());
            assertEquals(content.length, listed[0].getSize());
            File copy = File.createTempFile("copy", ".txt");
            assertEquals(1, ftp.downloadFile("r.txt", copy.getPath()));
            assertArrayEquals(content, Files.readAllBytes(copy.toPath()));
            assertEquals(1, ftp.delFile("r.txt"));
            assertTrue(!new File(home, "r.txt").exists());
            // Deleting a file that is already gone reports 0 rather than throwing.
            assertEquals(0, ftp.delFile("r.txt"));
            ftp.close();
        } finally {
            // Stopped in finally so the server's port is freed even when an assertion fails.
            server.stop();
        }
    }
}
