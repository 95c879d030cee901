package com.norsarix.appkits.service;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FTP客户端服务
 */
public class FtpClientService {
	/**
	 * Defaults used by the no-argument overloads until config() replaces them.
	 */
	private static Logger logger = LoggerFactory.getLogger(FtpClientService.class);
	
	private FTPClient ftpClient = null;
	/**
	 * True only after the last connect() got a logged-in client. close() clears it, but a dropped
	 * socket does not.
	 */
	private boolean isConnected = false;
	
	private String serverIp = "127.0.0.1";
	private int serverPort = 2121;
	private String ftpUserName = "guest";
	private String ftpUserPwd = "guest";
	
	private static FtpClientService instance = null;
	
	private FtpClientService() {
		
	}
	
	/**
	 * 获取FtpClientService的单例
	 * @return: FtpClientService 
	 */
	public static FtpClientService getInstance() {
        if(instance == null) {
        	instance = new FtpClientService();
        }
        
        return instance;
    }
	
	/**
	 * 连接服务器
	 * @throws IOException
	 */
	public void connect() throws IOException {
		// An earlier session is logged out and disconnected before its reference is replaced.
		if (ftpClient != null) {
        	close();
        }
        
		ftpClient = getFTPClient();
		// getFTPClient returns null on any failure, so this stays false and the worker methods
		// later get a null client and return 0 or null.
		isConnected = ftpClient != null;
	}
	
	/**
	 * 关闭连接
	 * @return: void  
	 * @throws IOException
	 */
	public void close() throws IOException {
		// Errors are logged and not rethrown, so isConnected is reset even when logout or
		// disconnect fails.
		if( ftpClient != null && ftpClient.isConnected() ) {
            try {
                ftpClient.logout();
                ftpClient.disconnect();
            }
            catch (IOException e) {
            	logger.error(e.getMessage(), e);
            }
        }
		
		isConnected = false;
	}
	
	/**
	 * 服务端配置信息
	 * @param serverIp
	 * @param serverPort
	 * @param userName
	 * @param password
	 * @return: void  
	 */
	public void config(String serverIp, int serverPort, String userName, String password) {
		// Does not reconnect; the new values take effect at the next connect().
		this.serverIp = serverIp;
		this.serverPort = serverPort;
		this.ftpUserName = userName;
		this.ftpUserPwd = password;
	}
	
	/**
	 * 获取FTPClient
	 * @return: FTPClient
	 */
	public FTPClient getFTPClient(String ip, int port, String userName, String password) {
		try {
			logger.debug("getFTPClient() - ip: {}, port: {}, userName:{}",
					ip, port, userName);
			
			FTPClient ftpClient = new FTPClient();
			// connect(host) without a port uses this default port.
			ftpClient.setDefaultPort(port);
			ftpClient.connect(ip);
			boolean loginResult = ftpClient.login(userName, password);
			if (loginResult) {
				logger.debug("getFTPClient() - Login Success, userName: {}", userName);
				// Binary type keeps bytes unchanged in transfer; set after login, on the live
				// session.
				ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
				ftpClient.enterLocalPassiveMode();
				return ftpClient;
			}
		} catch (SocketException e) {
			logger.error(e.getMessage(), e);
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}

		logger.warn("getFTPClient() - Fail");
		return null;
	}
	
	public FTPClient getFTPClient() {
		return getFTPClient(serverIp, serverPort, ftpUserName, ftpUserPwd);
	}
	
	/**
	 * Closes only the given client and leaves the shared client and isConnected alone; used for
	 * per-call connections.
	 */
	private void closeClient(FTPClient ftp) {
		if (ftp != null && ftp.isConnected()) {
			try {
				ftp.logout();
				ftp.disconnect();
			} catch (IOException e) {
				logger.error(e.getMessage(), e);
			}
		}
	}
	
	/**
	 * 获取FTP目录文件
	 * @param FTP: FTPClient
	 * @param remotePath: FTP服务器上的相对路径
	 * @return: FTPFile[]
	 */
	public FTPFile[] getFtpFile(FTPClient ftp, String remotePath) throws IOException {
		FTPFile[] ftpFiles = null;
		if (ftp == null) {
			logger.warn("getFtpFile() - Fail, Not Connect Server!");
			return ftpFiles;
		}
		
		try {
			// Resets to the root so a relative remotePath resolves the same way whatever an
			// earlier call changed.
			ftp.changeWorkingDirectory("/");
			ftpFiles = ftp.listFiles(remotePath);
		} catch (IOException e) {
			logger.warn("getFtpFile() - Fail");
			// close() acts on the shared client, not on ftp, and clears isConnected so the next
			// no-argument call reconnects.
			close();
		}
		
		return ftpFiles;
	}
	
	/**
	 * 获取FTP目录文件
	 * @param remotePath: FTP服务器上的相对路径
	 * @return: FTPFile[]  
	 * @throws IOException
	 */
	public FTPFile[] getFtpFile(String remotePath) throws IOException {
		// Connects lazily; a failed connect leaves ftpClient null and the call returns null.
		if (!isConnected) {
			connect();
		}
		
		return getFtpFile(ftpClient, remotePath);
	}
	
	/**
	 * 删除FTPClient的指定文件
	 * @param FTP: FTPClient
	 * @param serverFileName: String
	 * @return: int 0: fail 1: success
	 */
	public int delFile(FTPClient ftp, String serverFileName) throws IOException {
		logger.debug("delFile() - serverFileName: {}", serverFileName);

		//是否删除成功
		boolean hasDelSuccess = false;
		//返回结果
		int flag = 0;

		if (ftp == null) {
			logger.warn("delFile() - Fail, Not Connect Server!");
			return flag;
		}
		
		try {
			ftp.changeWorkingDirectory("/");
			// Result is 1 only when the server confirms the delete; refusal and exceptions both
			// give 0.
			hasDelSuccess = ftp.deleteFile(serverFileName);
			if (hasDelSuccess) {
				logger.debug("delFile() - Del Success");
				flag = 1;
			} 
		} catch (Exception e) {
			logger.warn("downloadFile() - Fail");
			//使用中就爆发异常，断开连接
			close();
		}

		if (!hasDelSuccess) {
			logger.warn("downloadFile() - Fail");
		}
		
		return flag;
	}
	
	/**
	 * 删除远程的指定文件(链接服务器)
	 * @param ip: FTP服务器ip
	 * @param port: FTP服务器端口
	 * @param userName: FTP用户名
	 * @param userPwd: FTP用户密码
	 * @param serverFileName: FTP服务器上的删除文件
	 * @return: int 0: fail 1: success 
	 * @throws IOException
	 */
	public int delFile(String ip, int port, String userName, String userPwd,
			String serverFileName) throws IOException {
		// A one-off connection, closed in finally even if the delete throws; if it fails to
		// connect, ftp is null and the result is 0.
		FTPClient ftp = getFTPClient(ip, port, userName, userPwd);
		
		try {
			return delFile(ftp, serverFileName);
		} finally {
			closeClient(ftp);
		}
	}
	
	/**
	 * 删除远程的指定文件
	 * @param serverFileName: FTP服务器上的删除文件
	 * @return: int 0: fail 1: success
	 * @throws IOException
	 */
	public int delFile(String serverFileName) throws IOException {
		if (!isConnected) {
			connect();
		}
		
		return delFile(ftpClient, serverFileName);
	}
	
	/**
	 * 下载文件
	 * @param FTP: FTPClient
	 * @param serverFileName: String
	 * @param localFilePath: String 此参数存放路径含文件名，例子：D:\\file
	 * @return: int 0: fail 1: success
	 */
	public int downloadFile(FTPClient ftp, String serverFileName, String localFilePath) throws IOException  {
		logger.debug("downloadFile() - serverFileName: {}, localFilePath: {}",
				serverFileName, localFilePath);

		//本地文件输出流
		BufferedOutputStream outStream = null;
		//是否下载成功
		boolean hasDownLoadSuccess = false;

		//返回结果
		int flag = 0;
		
		if (ftp == null) {
			logger.warn("downloadFile() - Fail, Not Connect Server!");
			return flag;
		}
		
		try {
			ftp.changeWorkingDirectory("/");
			// The local file is created or truncated before the transfer, so a failed download can
			// leave it empty or partial.
			outStream = new BufferedOutputStream(new FileOutputStream(localFilePath));
			hasDownLoadSuccess = ftp.retrieveFile(serverFileName, outStream);
			if (hasDownLoadSuccess) {
				logger.debug("downloadFile() - Download Success");
				flag = 1;
			} 
		} catch (Exception e) {
			logger.error(e.getMessage(), e);

			//使用中就爆发异常，断开连接，以备下次重新连接
			close();
		} finally {
			// Flushed and closed in every case so buffered bytes reach the file before the result
			// is returned.
			if (outStream != null) {
				try {
					outStream.flush();
					outStream.close();
				} catch (IOException e) {
					logger.error(e.getMessage(), e);
				}
			}
		}

		if (!hasDownLoadSuccess) {
			logger.warn("downloadFile() - Fail");
		}
		
		return flag;
	}
	
	/**
	 * 使用Ftp流传输的方式下载文件(链接服务器)
	 * @param ip: FTP服务器ip
	 * @param port: FTP服务器端口
	 * @param userName: FTP用户名
	 * @param userPwd: FTP用户密码
	 * @param serverFileName: FTP服务器上的文件
	 * @param localFilePath: 本地文件路径(文件夹+文件名)
	 * @return: int 0: fail 1: success
	 * @throws IOException
	 */
	public int downloadFile(String ip, int port, String userName, String userPwd,
			String serverFileName, String localFilePath) throws IOException {
		FTPClient ftp = getFTPClient(ip, port, userName, userPwd);
		
		try {
			return downloadFile(ftp, serverFileName, localFilePath);
		} finally {
			closeClient(ftp);
		}
	}
	
	/**
	 * 使用Ftp流传输的方式下载文件
	 * @param serverFileName: FTP服务器上的文件
	 * @param localFilePath: 本地文件路径(文件夹+文件名)
	 * @return: int 0: fail 1: success
	 * @throws IOException
	 */
	public int downloadFile(String serverFileName, String localFilePath) throws IOException {
		if (!isConnected) {
			connect();
		}
		
		return downloadFile(ftpClient, serverFileName, localFilePath);
	}
	
	/**
	 * 上传文件(客户端主动发送给服务器)
	 * @param FTP: FTPClient
	 * @param localFilePath: String
	 * @param serverFileName: String
	 * @return: int 0: fail 1: success
	 */
	public int uploadFile(FTPClient ftp, String localFilePath, String serverFileName) throws IOException  {
		logger.debug("uploadFile() - localFilePath: {}, serverFileName: {}",
				localFilePath, serverFileName);

		//本地文件输入流
		BufferedInputStream bis = null;
		//是否上传成功
		boolean hasUploadSuccess = false;
		
		//返回结果
		int flag = 0;
		
		if (ftp == null) {
			logger.warn("uploadFile() - Fail, Not Connect Server!");
			return flag;
		}

		File file = new File(localFilePath);

		try {
			ftp.changeWorkingDirectory("/");
			bis = new BufferedInputStream(new FileInputStream(file));
			hasUploadSuccess = ftp.storeFile(serverFileName, bis);
			
			if (hasUploadSuccess) {
				logger.debug("uploadFile() - Upload Success");
				flag = 1;
			} 
		} catch (FileNotFoundException e) {
			logger.error(e.getMessage(), e);
		} catch (IOException e) {
			logger.error(e.getMessage(), e);

			//使用中就爆发异常，断开连接
			close();
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
					logger.error(e.getMessage(), e);
				}
			}
		}
		
		if (!hasUploadSuccess) {
			logger.warn("uploadFile() - Fail");
		}
		
		return flag;
	}
	
	/**
	 * 使用Ftp流传输的方式上传文件(链接服务器)
	 * @param ip: FTP服务器ip
	 * @param port: FTP服务器端口
	 * @param userName: FTP用户名
	 * @param userPwd: FTP用户密码
	 * @param localFilePath: 本地文件路径(文件夹+文件名)
	 * @param serverFileName: FTP服务器上的文件
	 * @return: int 0: fail 1: success
	 * @throws IOException
	 */
	public int uploadFile(String ip, int port, String userName, String userPwd,
			String localFilePath, String serverFileName) throws IOException {
		FTPClient ftp = getFTPClient(ip, port, userName, userPwd);
		
		try {
			return uploadFile(ftp, localFilePath, serverFileName);
		} finally {
			closeClient(ftp);
		}
	}
	
	/**
	 * 上传本地文件到服务器
	 * @param localFilePath: 本地文件路径(文件夹+文件名)
	 * @param serverFileName: FTP服务器上的文件
	 * @return: int 0: fail 1: success
	 * @throws IOException
	 */
	public int uploadFile(String localFilePath, String serverFileName) throws IOException {
		if (!isConnected) {
			connect();
		}
		
		return uploadFile(ftpClient, localFilePath, serverFileName);
	}

	/**
	 * Reports the flag, not the live socket state.
	 */
	public boolean isConnected() {
		return isConnected;
	}
}
