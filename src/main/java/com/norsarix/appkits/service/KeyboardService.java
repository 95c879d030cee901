/*
 * Reads framed packets from a serial port on a background thread and hands key presses and
 * lamp-command replies to registered listeners, and writes fixed lamp on/off frames to the same
 * port. A single shared instance holds the port settings, the listeners and the run flag. Callers
 * set the port with config, then call start, which opens the port and starts the receive loop;
 * stop clears the flag and closes the port. Each frame is a head byte, a length byte, a command
 * byte, that many data bytes and a check byte.
 */
package com.norsarix.appkits.service;

import com.norsarix.appkits.system.DataUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.InvalidParameterException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 自定义键盘
 */
public class KeyboardService {
	private static Logger logger = LoggerFactory.getLogger(KeyboardService.class);
	
	/**
	 * Head values accepted by the receive loop; any other head byte is logged and skipped before a
	 * length is read.
	 */
	public static final int RECE_HEAD = 0x40;
	public static final int SEND_HEAD = 0x2A;
	
	public static final int CMD_KEY_LAMP_OFF = 0x43;
	public static final int CMD_KEY_LAMP_ON = 0x4F;
	public static final int CMD_KEY_BOARD = 0x4B;
	
	/**
	 * Pause in milliseconds after each packet that passes the head and check-byte tests; rejected
	 * bytes loop again at once.
	 */
	public static final int SERVER_REC_SLEEP_TIME = 100;
	
	/**
	 * Read by the receive thread between packets, so clearing it ends the loop only after the
	 * current read returns.
	 */
	private boolean keepReceiveRunning = true;
	
	private static KeyboardService instance = null;
	
	private SerialPortService serialPortService = new SerialPortService();
	
	private String devicePath = "ttyS3";
	private int baudrate = 9600;
	
	public interface OnClickListener {
		/**
		 * 监听按键
		 * @param key: 按键
		 * @return: void  
		 */
		void onClick(char key);
	}
	
	public interface OnReceDataListener {
		/**
		 * 监听收到的数据
		 * @param dataPackager: 数据包
		 * @return: void  
		 */
		void onReceData(DataPackager dataPackager);
	}
	
	private OnClickListener onClickListener;
	private OnReceDataListener onReceListener;
	
	private KeyboardService() {
		
	}
	
	/**
	 * 获取KeyboardService的单例
	 * @return: KeyboardService 
	 */
	public static KeyboardService getInstance() {
		if (instance == null) {
			instance = new KeyboardService();
		}
        
        return instance;
	}
	
	/**
	 * 配置端口和波特率
	 * @param devicePath: 端口
	 * @param baudrate: 波特率
	 * @return: void  
	 */
	public void config(String devicePath, int baudrate) {
		this.devicePath = devicePath;
		this.baudrate = baudrate;
	}
	
	/**
	 * 模拟按键
	 * @param key: 按键
	 * @return: void  
	 */
	public void testSendKey(char key) {
		// Runs the listener on the caller's thread, just as a received key frame would on the
		// receive thread.
		onClick(key);
	}
	
	/**
	 * 启动监听
	 * @return: void  
	 */
	public void start() throws InvalidParameterException, SecurityException, IOException {
		logger.debug("start()");
		
		// The port must be configured before it is opened, so later config calls take effect only
		// on the next start.
		serialPortService.config(devicePath, baudrate);
		serialPortService.initSerialPort();
		
		// Set before the thread starts so the loop runs; each call to start launches another
		// receive thread.
		keepReceiveRunning = true;
		startReceiveThread();
	}

	/**
	 * 停止监听
	 */
	public void stop() {
		logger.debug("stop() ");
		
		keepReceiveRunning = false;
		
		serialPortService.closeSerialPort();
	}
	
	/**
	 * 销毁监听
	 */
	public void destory() {
		logger.debug("destory() ");
		
		stop();
	}
	
	/**
	 * 设置点击监听
	 * @param onClickListener: 监听
	 * @return: void  
	 */
	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
	
	/**
	 * 设置接收数据监听
	 * @param onReceListener: 监听
	 * @return: void  
	 */
	public void setOnReceListener(OnReceDataListener onReceListener) {
		this.onReceListener = onReceListener;
	}
	
	//发送点亮灯命令
	public void lampOn() throws Exception {
		logger.debug("lampOn()");
		
		// Fixed frame sent as is; the port's output stream must already exist, so start is
		// expected first.
		String data  = "2A004F79";
		DataOutputStream dataIn = serialPortService.getDataOutputStream();
		dataIn.write(DataUtil.hexStringToBytes(data));
		dataIn.flush();
	}
	
	//发送关闭灯命令
	public void lampOff() throws Exception {
		logger.debug("lampOff()");
		
		String data  = "2A00436D";
		DataOutputStream dataIn = serialPortService.getDataOutputStream();
		dataIn.write(DataUtil.hexStringToBytes(data));
		dataIn.flush();
	}
	
	//客户端响应点击
	private void onClick(char key) {
		logger.debug("onClick() - key:{}", key);
		
		if (onClickListener != null) {
			onClickListener.onClick(key);
		}
	}
	
	//服务器响应收到的数据
	private void onReceData(DataPackager dataPackager) {
		logger.debug("onReceData() - dataPackager:{}", dataPackager);
		
		if (onReceListener != null) {
			onReceListener.onReceData(dataPackager);
		}
	}
	
	//接收数据
	public void startReceiveThread() {
		new Thread(new Runnable() {	

			@Override
		    public void run() {
				while(keepReceiveRunning) {
		    		try {
		    			DataInputStream dis = serialPortService.getDataInputStream();
				    	int head = dis.read();
				    	if (head == SEND_HEAD || head == RECE_HEAD) {
			    			int len = dis.read();
					    	int cmd = dis.read();
					    	// A frame is read whole: len bytes follow the command, then one check
					    	// byte.
					    	byte[] data = new byte[len];
					    	dis.readFully(data, 0, len);
					    	int bcc = dis.read();
					    	
					    	//效验码计算方法（数据头+数据长度+命令+数据之和然后除以256取模）
					    	int tmp = 0;
					    	// Each byte is added as a signed value, then the remainder by 256 is
					    	// taken; for example head 0x2A (42), len 1, cmd 0x4B (75) and data '5'
					    	// (53) sum to 170, so bcc must be 170.
					    	tmp += (byte) (head & 0xFF);
					    	tmp += (byte) (len & 0xFF);
					    	tmp += (byte) (cmd & 0xFF);
					    	for(int i = 0; i < len; i++){
					    		tmp += data[i];
					    	}
			    			tmp %= 256;
					    	if (bcc == tmp) {
					    		
						    	switch(head) {
						    	case SEND_HEAD: //客户端发送数据
						    		switch (cmd) {
						    		case CMD_KEY_BOARD: //接收到按键事件
						    			// Only the first data byte is used as the key character.
						    			char key = (char) data[0];
						    			logger.debug("receive() - cmd: CMD_KEY_BOARD, key: {}", key);
						    			onClick(key);
						    			break;
						    			
						    		default:
						    			break;
						    		}
						    		break;
						    		
						    	case RECE_HEAD: //服务器接收数据
						    		switch(cmd) {
						    		// Both lamp commands share one branch; other commands under
						    		// this head are read and checked but not passed on.
						    		case CMD_KEY_LAMP_ON: //点亮灯
						    		case CMD_KEY_LAMP_OFF:
						    			DataPackager dataPackager = new DataPackager(head, len, cmd, data, bcc);
						    			logger.debug("receive() - dataPackager: {}", dataPackager);
						    			onReceData(dataPackager);
						    			
						    			break;
						    		}
						    		break;
						    		
						    	default:
						    		logger.debug("receive() - \u672a\u77e5\u7684\u6570\u636e\u5934, head: " + head);
						    		continue;
						    	}
					    	} else {
					    		logger.debug("receive() - \u6548\u9a8c\u7801\u4e0d\u6b63\u786e, bcc: " + bcc + ", tmp: " + tmp);
					    		continue;
					    	}
				    	} else {
				    		logger.debug("receive() - \u6570\u636e\u5934\u4e0d\u5339\u914d, head: " + DataUtil.intToHexString(head));
				    		continue;
				    	}
					    
					    // Reached only after a valid frame; every rejected case continues straight
					    // to the next read.
					    Thread.sleep(SERVER_REC_SLEEP_TIME);
				    }
		    		catch(IOException e) {
		    			logger.error(e.getMessage(), e);
				    }
					catch (InterruptedException e) {
						logger.error(e.getMessage(), e);
					}
		    	}
			}
			
		}).start();
	}
	
}
