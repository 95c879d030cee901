/*
 * Example: com.norsarix.appkits used as a library, each job the way a caller runs it, printing what it returned.
 * The jobs that need no Android run here: FTP (against Apache FtpServer started here), ping, the serial keypad and
 * lamp (against the keypad stand-in on a pseudo-terminal, stubs/serial), the timers and the card reader's records.
 * The Android jobs run under Robolectric in AppkitsOnAndroid. Start: examples/appkits/run (README).
 */
package com.norsarix.examples.appkits;

import com.norsarix.appkits.network.ITimeOutTimerListener;
import com.norsarix.appkits.network.NetQequestTimer;
import com.norsarix.appkits.network.PingHelper;
import com.norsarix.appkits.network.TimeOutTimer;
import com.norsarix.appkits.service.DataPackager;
import com.norsarix.appkits.service.FtpClientService;
import com.norsarix.appkits.service.KeyboardService;
import com.norsarix.appkits.service.ReadCardService;
import com.norsarix.stubs.serial.KeypadDevice;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.net.ftp.FTPFile;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Runs each job that needs no Android one after another on the main thread, then hands the Android
 * half to JUnit; every job prints its results through say().
 */
public class AppkitsExample {

    /**
     * The one account ftp() creates on the embedded server and then logs in with, so both sides
     * use these constants and stay in step.
     */
    public static final String FTP_USER = "inspector";
    public static final String FTP_PASSWORD = "patrol-2026";
    /** A name no host answers: an address of the IPv6 discard-only block (RFC 6666), never routed. */
    public static final String UNREACHABLE = "100::1";

    /**
     * Each job returns before the next starts. The exit status is 0 only if every AppkitsOnAndroid
     * test passed, and System.exit ends the JVM even if a job left a non-daemon thread running.
     */
    public static void main(String[] args) throws Exception {
        ftp();
        ping();
        keypad();
        timers();
        cardReader();
        Result android = new JUnitCore().run(AppkitsOnAndroid.class);
        // Each failure's trace is printed before exiting, so the reason for a non-zero status
        // shows in the output.
        android.getFailures().forEach(f -> System.out.println("stopped: " + f.getTrace()));
        System.exit(android.wasSuccessful() ? 0 : 1);
    }

    /**
     * The format is printf-style, and each call prints exactly one line.
     */
    static void say(String format, Object... args) {
        System.out.println(String.format(format, args));
    }

    /** An FTP server on a free port of 127.0.0.1 with one user who may write in the home folder; started. */
    public static FtpServer ftpServer(File home, String user, String password) throws Exception {
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        // The server binds to loopback only, and port 0 lets the operating system pick a free
        // port; port() reads the chosen one back after start().
        listener.setServerAddress("127.0.0.1");
        listener.setPort(0);
        // The name "default" is also the key port() looks the listener up by, so the two must
        // match.
        factory.addListener("default", listener.createListener());
        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        BaseUser account = new BaseUser();
        account.setName(user);
        account.setPassword(password);
        account.setHomeDirectory(home.getAbsolutePath());
        // WritePermission is the only authority granted, and it is what lets the account upload
        // and delete; without it only reading would pass.
        account.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        users.save(account);
        factory.setUserManager(users);
        FtpServer server = factory.createServer();
        // The listener binds here, and only from now on does port() report the real port.
        server.start();
        return server;
    }

    public static int port(FtpServer server) {
        // The FtpServer interface has no listener lookup, so the cast relies on FtpServerFactory
        // having built a DefaultFtpServer.
        Listener listener = ((org.apache.ftpserver.impl.DefaultFtpServer) server).getListener("default");
        return listener.getPort();
    }

    static void ftp() throws Exception {
        say("== FTP (FtpClientService against Apache FtpServer)");
        // A fresh empty temporary folder is the home, so the listing below shows only what this
        // run uploads.
        File home = Files.createTempDirectory("appkits-ftp").toFile();
        FtpServer server = ftpServer(home, FTP_USER, FTP_PASSWORD);
        // The finally block stops the server even if a step throws.
        try {
            File local = File.createTempFile("patrol", ".txt");
            // The text is non-ASCII, so the downloaded copy printed below shows whether the bytes
            // came back unchanged.
            Files.write(local.toPath(), "1号楼 巡检记录: 消防栓压力正常\n".getBytes(StandardCharsets.UTF_8));
            FtpClientService ftp = FtpClientService.getInstance();
            // config runs before connect, so the connection goes to this server's loopback address
            // and OS-chosen port.
            ftp.config("127.0.0.1", port(server), FTP_USER, FTP_PASSWORD);
            ftp.connect();
            say("connect 127.0.0.1:%d as %s -> connected %s", port(server), FTP_USER, ftp.isConnected());
            say("uploadFile(%s, patrol.txt) -> %d", local.getName(), ftp.uploadFile(local.getPath(), "patrol.txt"));
            for (FTPFile f : ftp.getFtpFile("/")) {
                say("getFtpFile(/) -> %s %d bytes", f.getName(), f.getSize());
            }
            File copy = File.createTempFile("patrol-copy", ".txt");
            int got = ftp.downloadFile("patrol.txt", copy.getPath());
            say("downloadFile(patrol.txt) -> %d: %s", got, new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8).trim());
            // Java evaluates arguments left to right, so delFile runs before the second listing,
            // and the count reflects the deletion.
            say("delFile(patrol.txt) -> %d, left on the server: %d file(s)", ftp.delFile("patrol.txt"), ftp.getFtpFile("/").length);
            ftp.close();
        } finally {
            server.stop();
        }
    }

    static void ping() throws Exception {
        say("== Ping (PingHelper, every second)");
        // This machine's own host name is pinged alongside localhost and the never-answering
        // address, so a non-loopback name is tried too.
        String self = InetAddress.getLocalHost().getHostName();
        // The map is synchronized so the polling loop below can read it while the listener writes.
        // The LinkedHashMap keeps hosts in the order they were first reported for the final
        // printout.
        final Map<String, Long> results = Collections.synchronizedMap(new LinkedHashMap<String, Long>());
        PingHelper ping = PingHelper.getInstance(1000);
        say("getLocalIpAddress() ->%s", ping.getLocalIpAddress());
        ping.addHost("localhost");
        ping.addHost(self);
        ping.addHost(UNREACHABLE);
        ping.setOnPingListener(new PingHelper.OnPingListener() {
            @Override
            public void onPing(List<PingHelper.PingerItem> items) {
                for (PingHelper.PingerItem item : items) {
                    // put replaces any earlier value for the same host, so only the latest result
                    // per host is kept.
                    results.put(item.getHostname(), item.getResult());
                }
            }
        });
        ping.startPing();
        // The loop checks every 200 ms for at most 10 s. It stops early once localhost has a
        // result under 3000 and the unreachable host has exactly 3000, the value this example
        // treats as failure. For example, localhost at 1 ms and the far host reaching 3000 after
        // about 3 s ends the wait then.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(200)) {
            Long local = results.get("localhost"), far = results.get(UNREACHABLE);
            // The null checks come first because comparing a Long with an int literal unboxes it.
            // The comparisons are therefore by value, not by reference.
            if (local != null && local < 3000 && far != null && far == 3000) {
                break;
            }
        }
        // Pinging stops before printing, so no more results arrive while the map is iterated.
        ping.stopPing();
        for (Map.Entry<String, Long> r : results.entrySet()) {
            say("%s -> %d ms%s", r.getKey(), r.getValue(), r.getValue() == 3000 ? " (failed)" : "");
        }
    }

    static void keypad() throws Exception {
        say("== Serial keypad and lamp (KeyboardService, keypad stand-in on a pseudo-terminal)");
        try (KeypadDevice box = KeypadDevice.open()) {
            // Callbacks from the service are queued here. Each poll below takes at most one of
            // them, or returns null, printed as "null", if none arrives within 3 s.
            final BlockingQueue<String> heard = new LinkedBlockingQueue<String>();
            KeyboardService keyboard = KeyboardService.getInstance();
            keyboard.config(box.devicePath(), 9600);
            keyboard.setOnClickListener(new KeyboardService.OnClickListener() {
                @Override
                public void onClick(char key) {
                    heard.add("onClick('" + key + "')");
                }
            });
            keyboard.setOnReceListener(new KeyboardService.OnReceDataListener() {
                @Override
                public void onReceData(DataPackager dataPackager) {
                    heard.add("onReceData(" + dataPackager + ")");
                }
            });
            keyboard.start();
            say("config(%s, 9600), start()", box.devicePath());
            keyboard.lampOn();
            // The callback is polled first and the lamp state is read afterwards, so the printed
            // state is the one after the reply (or after the 3 s wait).
            say("lampOn() -> %s; the lamp is %s", heard.poll(3, TimeUnit.SECONDS), box.isLampOn() ? "on" : "off");
            keyboard.lampOff();
            say("lampOff() -> %s; the lamp is %s", heard.poll(3, TimeUnit.SECONDS), box.isLampOn() ? "on" : "off");
            // The three keys are pressed one at a time, and each waits for its own callback, so
            // every printed line pairs a key with the next thing heard.
            for (char key : "15#".toCharArray()) {
                box.press(key);
                say("key %c pressed on the keypad -> %s", key, heard.poll(3, TimeUnit.SECONDS));
            }
            keyboard.testSendKey('*');
            say("testSendKey('*') -> %s", heard.poll(3, TimeUnit.SECONDS));
            keyboard.stop();
        }
    }

    static void timers() throws Exception {
        say("== Timers (NetQequestTimer, TimeOutTimer)");
        final long start = System.currentTimeMillis();
        // The atomics let the timer callbacks, which run outside this method, hand their values
        // back. fired starts at -1, so a printed -1 means onTimeOut never ran.
        final AtomicInteger runs = new AtomicInteger();
        final AtomicLong fired = new AtomicLong(-1);
        final AtomicInteger cancelled = new AtomicInteger();
        NetQequestTimer requests = new NetQequestTimer(new TimerTask() {
            @Override
            public void run() {
                say("NetQequestTimer task run %d at %d ms", runs.incrementAndGet(), System.currentTimeMillis() - start);
            }
        });
        // This 3000 ms timer is kept in no variable and never cancelled; the 5500 ms sleep below
        // leaves it time to fire.
        new TimeOutTimer(3000, new ITimeOutTimerListener() {
            @Override
            public void onTimeOut() {
                fired.set(System.currentTimeMillis() - start);
            }
        });
        TimeOutTimer answered = new TimeOutTimer(2000, new ITimeOutTimerListener() {
            @Override
            public void onTimeOut() {
                cancelled.incrementAndGet();
            }
        });
        // The 2000 ms timer is cancelled at once, so cancelled stays 0 unless its onTimeOut still
        // runs.
        answered.cancelTimer();
        // The 5500 ms sleep covers the 3000 ms timeout with room to spare and lets the request
        // task run as often as it is scheduled to.
        Thread.sleep(5500);
        // cancel() stops further runs of the request task before the summary is printed.
        requests.cancel();
        say("TimeOutTimer(3000) -> onTimeOut at %d ms; a TimeOutTimer cancelled before its time -> %d call(s)", fired.get(), cancelled.get());
    }

    static void cardReader() {
        say("== Card reader records (ReadCardService.Data)");
        // Data is an inner class, so building one needs a ReadCardService instance, hence
        // reader.new Data(...).
        ReadCardService reader = new ReadCardService();
        // A complete record is a comma-separated list of name:value fields.
        String record = "Disc:2026-12-10 08:00:01,Last:2026-12-10 08:00:05,Count:3,Ant:1,Type:ISO18000-6C,Tag:E200 3412 B802 0115";
        say("%s\n  -> %s", record, reader.new Data(record));
        // The record is cut off after Count, to show what Data makes of a record missing its later
        // fields.
        String cut = "Disc:2026-12-10 08:00:01,Last:2026-12-10 08:00:05,Count:3";
        say("%s\n  -> %s", cut, reader.new Data(cut));
    }
}
