/*
 * Measures latency to a set of hosts in the background. addHost puts a PingerItem at the front of
 * the shared items list and resolves its name on a separate thread. startPing runs a loop thread
 * that, each round, starts two probe threads per resolved item: one times a TCP connect to port 80
 * and one times InetAddress.isReachable. It then sleeps in UPDATE steps until PERIOD is used up
 * and hands the whole list to the listener after each step. Resolver and probe threads write into
 * the shared items, matching by hostname or address.
 */
package com.norsarix.appkits.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PingHelper {
	private static Logger logger = LoggerFactory.getLogger(PingHelper.class);
	final static int MAXHOSTS = 12;
	/**
	 * Milliseconds: the isReachable limit, and also the value recorded whenever a probe fails or
	 * times out.
	 */
	final static int TIMEOUT = 3000;
	/**
	 * Starting value of both results, so a host that has not been probed reports 100000 from
	 * getResult.
	 */
	final static int MAXTIME = 100000;
	final static long UPDATE = 1 * 1000;
	private static PingHelper instance = null;
	/**
	 * Static round length in ms, shared by every instance and overwritten by getInstance and the
	 * period constructor.
	 */
	static long PERIOD = 5 * 1000;
	final ArrayList<PingerItem> items = new ArrayList<PingerItem>();
	/**
	 * Current loop thread; a loop keeps running only while this still refers to it, so clearing or
	 * replacing it ends the old loop.
	 */
	Thread m_background = null;
	OnPingListener onPingListener;

	public interface OnPingListener extends EventListener {

		public void onPing(List<PingerItem> items);
	}

	private PingHelper() {
	}

	private PingHelper(long uPERIOD) {
		PERIOD = uPERIOD;
	}

	/**
	 * Creates the single instance lazily; later calls return the same one but still overwrite
	 * PERIOD, so the last period passed wins, and a running loop sees it on its next step check.
	 */
	public static PingHelper getInstance(long uPERIOD) {
		if (instance == null) {
			instance = new PingHelper(uPERIOD);
		}
		PERIOD = uPERIOD;
		return instance;
	}

	// Get local ip address
	public String getLocalIpAddress() {
		String sLocalIpAddress = null;
		try {
			sLocalIpAddress = "";
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						String sIpAddress = inetAddress.getHostAddress().toString();
						// skip link-local and some mapped addresses
						if (!sIpAddress.startsWith("fe80:")) if (!sIpAddress.startsWith("::127."))
							if (!sIpAddress.startsWith("::172.")) sLocalIpAddress = sLocalIpAddress + " " + sIpAddress;
					}
				}
			}
		} catch (SocketException e) {
			logger.error(e.getMessage(), e);
			sLocalIpAddress = null;
		}
		return sLocalIpAddress;
	}

	public void startPing() {
		// Each call starts a new loop and points m_background at it, which makes any earlier loop
		// exit at its next check.
		m_background = new Thread(new Runnable() {

			@Override
			public void run() {
				logger.trace("startPing()");
				Thread thisThread = Thread.currentThread();
				while (m_background == thisThread) {

					// size() is read on each pass, so hosts added mid-round are included; items
					// whose name is still unresolved are skipped.
					for (int i = 0; i < items.size(); i++) {
						PingerItem pi = items.get(i);

						if (pi.ia != null) {
							// Probe threads are not waited for, so a round's results may land
							// during later sleeps or rounds.
							Thread t80 = new Thread(new Pinger80(pi.ia));
							t80.setName("Pinger80 " + pi.hostname);
							t80.start();
							Thread tAv = new Thread(new PingerAv(pi.ia));
							tAv.setName("PingerAv " + pi.hostname);
							tAv.start();
						}

					}
					// With PERIOD 5000 and UPDATE 1000 this sleeps five times (to = 0, 1000, ...,
					// 4000) and calls the listener after each sleep; with PERIOD 0 the next round
					// starts at once.
					for (int to = 0; to < PERIOD; to += UPDATE) {
						try {
							Thread.sleep(UPDATE);
							if (onPingListener != null) {
								// The listener receives the live shared list, which probe threads
								// may still be updating.
								onPingListener.onPing(items);
							}
						} catch (InterruptedException e) {
							logger.error(e.getMessage(), e);
							// Interrupting the loop thread ends it here; the other way out is
							// m_background changing.
							return;
						}
					}
				}
			}
		});
		m_background.start();
	}

	public void stopPing() {
		// Does not interrupt; the loop checks only after its sleep steps, so listener calls can
		// continue for up to PERIOD ms.
		m_background = null;
	}

	public void setOnPingListener(OnPingListener uPingListener) {
		onPingListener = uPingListener;
	}

	public void addHost(String uHostname) {
		logger.debug("addHost() - hostname: {}", uHostname);
		PingerItem pi = new PingerItem();
		pi.hostname = uHostname;
		// The newest host goes to index 0. Duplicates are allowed, and each copy gets the same
		// address and results, because updates match every item with that hostname or address.
		items.add(0, pi);
		// Until this lookup finishes, the item has no address and is not probed.
		Thread t = new Thread(new NameResolver(uHostname));
		t.start();
	}

	/**
	 * Demo that builds an instance directly with a 1 s period, adds one host and logs every item
	 * once per second.
	 */
	public static void main(String[] args) {
		PingHelper pingHelper = new PingHelper(1 * 1000);
		pingHelper.addHost("ping.example");
		pingHelper.startPing();
		pingHelper.setOnPingListener(new OnPingListener() {

			@Override
			public void onPing(List<PingerItem> items) {
				if (items != null) {
					for (int i = 0; i < items.size(); i++) {
						logger.debug("onPing() - item: {}", items.get(i));
					}
				}
			}
		});

	}

	/**
	 * Per-host state written by the resolver and probe threads; results are in ms.
	 */
	public class PingerItem {

		private String hostname = null;
		private InetAddress ia = null;
		private long result_80 = MAXTIME;
		private long result_av = MAXTIME;
		private long result;

		public PingerItem() {
		}

		public long getResult() {
			// Returns the smaller of the two results and caches it, e.g. result_80 250 and
			// result_av 3000 give 250.
			if (result_80 > result_av)
				result = result_av;
			else
				result = result_80;
			return result;
		}

		public String getHostname() {
			return hostname;
		}

		public InetAddress getIa() {
			return ia;
		}

		public long getResult_80() {
			return result_80;
		}

		public long getResult_av() {
			return result_av;
		}

		@Override
		public String toString() {
			return "PingerItem - {hostname=" + hostname + ", ia=" + ia + ", result_80=" + result_80 + ", result_av="
					+ result_av + ", result=" + getResult() + "}";
		}
	}

	public class NameResolver implements Runnable {

		private String hostname;

		public NameResolver(String uHostname) {
			hostname = uHostname;
		}

		public void run() {
			logger.trace("NameResolver() - hostname: {}", hostname);
			try {
				// Blocking DNS lookup; if it throws, the exception is swallowed, the address stays
				// null and the host is never probed.
				InetAddress ia = InetAddress.getByName(hostname);
				for (int i = 0; i < items.size(); i++) {
					PingerItem p = items.get(i);
					// Sets the address on every item with this hostname.
					if (p.hostname.equals(hostname)) {
						logger.trace("NameResolver() - hostname: {}, ia: {}", hostname, ia);
						p.ia = ia;
						items.set(i, p);
					}
				}
			} catch (UnknownHostException e) {
				// Host Does Not Exists
			} catch (Exception x) {
			}
		}
	}

	public class Pinger80 implements Runnable {

		private InetAddress ia;

		public Pinger80(InetAddress uIa) {
			ia = uIa;
		}

		public void run() {
			logger.trace("Pinger80() - Start, ia:{}", ia);
			long t1 = System.nanoTime();
			// Starts at TIMEOUT, so a failed connect records 3000 ms.
			long dt = TIMEOUT;
			try {
				try {
					Socket socket = new Socket(ia, 80);
					long t2 = System.nanoTime();
					// Converts nanoseconds to ms, e.g. 42,000,000 ns gives 42.
					dt = ((t2 - t1) / 1000000L);
					socket.close();
				} catch (IOException e) {
					logger.error(e.getMessage(), e);
					// Does not succeed
				}
				for (int i = 0; i < items.size(); i++) {
					PingerItem p = items.get(i);
					// unresolved hosts have no address yet
					if (ia.equals(p.ia)) {
						p.result_80 = dt;
						items.set(i, p);
						logger.trace("Pinger80() - hostname:{}, dt: {}", p.hostname, dt);
					}
				}
			} catch (Exception x) {
				logger.error(x.getMessage(), x);
			}
			logger.trace("Pinger80() - End, ia:{}", ia);
		}
	}

	public class PingerAv implements Runnable {

		private InetAddress ia;

		public PingerAv(InetAddress uIa) {
			ia = uIa;
		}

		public void run() {
			logger.trace("PingerAv() - Start, ia:{}", ia);
			// Scans every item for this address; an exception on one item is logged and the scan
			// moves on.
			for (int i = 0; i < items.size(); i++) {
				try {
					PingerItem pi = items.get(i);
					if (pi.ia.equals(ia)) {
						long t1 = System.nanoTime();
						try {
							// Waits up to TIMEOUT ms; both a false result and an IOException
							// record TIMEOUT, so 3000 means unreachable or too slow.
							if (pi.ia.isReachable(TIMEOUT)) {
								long t2 = System.nanoTime();
								long dt = ((t2 - t1) / 1000000L);
								pi = items.get(i);
								pi.result_av = dt;
								items.set(i, pi);
								logger.trace("PingerAv() - hostname:{}, result_av: {}", pi.hostname, pi.result_av);
							} else {
								pi = items.get(i);
								pi.result_av = TIMEOUT;
								items.set(i, pi);
								logger.trace("PingerAv() - TIMEOUT, hostname:{}, result_av: {}", pi.hostname,
										pi.result_av);
							}
						} catch (IOException e) {
							pi = items.get(i);
							pi.result_av = TIMEOUT;
							items.set(i, pi);
							logger.error(e.getMessage(), e);
							// Does not succeed
						}
					}
				} catch (Exception x) {
					logger.error(x.getMessage(), x);
				}
			}
			logger.trace("PingerAv() - End, ia:{}", ia);
		}
	}
}
