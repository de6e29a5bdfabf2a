/*
 * Shared HTTP plumbing for coupon requests. Unless testServer is set, the constructor picks a
 * server host on a background thread and sets serverReturned when done, so subclasses know when
 * they may build URLs. Requests are POSTs to protocal, serverIP, serverPath and an endpoint name
 * from server, indexed by GetCoupon or AddCoupon. Responses are read fully into memory before
 * parsing. serverIP and the other settings are static, so the chosen host is shared by every
 * instance.
 */
package com.brivavan.coupon;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Callback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;

public abstract class CouponNetClient {

	public static final int GetCoupon = 0;
	public static final int AddCoupon = 1;
	public static String[] serverDomain = new String[] { Sys.serverHost };
	public static String protocal = "http://";
	public static String serverIP = Sys.serverHost;
	public static String serverPath = ":8080/RedeemServer/";
	public static final String[] server = new String[] { "GetCoupon", "AddCoupon" };

	public Callback callback = new Callback();
	/**
	 * Set once host selection ends, whether or not a probe succeeded. Subclasses busy-wait on it
	 * before sending.
	 */
	public boolean serverReturned = false;
	// 调试用，true则使用本地服务器，不解析域名
	public static boolean testServer = false;

	public String connectedServer = null;

	public CouponNetClient() {
		if (testServer) {
			serverReturned = true;
			serverIP = Sys.serverHost;
		} else {
			initServerIP(callback);
		}
	}

	public HttpURLConnection connect(String url) throws IOException {
		URL server_url = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) server_url.openConnection();
		conn.setRequestMethod("POST");
		// setDoOutput(true) is required before getOutputStream may be called on the connection.
		conn.setDoOutput(true);
		conn.setDoInput(true);
		conn.connect();
		return conn;
	}

	public DataInputStream getDataInputStream(HttpURLConnection conn) throws IOException {
		InputStream is = conn.getInputStream();
		DataInputStream input = new DataInputStream(is);

		int startPosition = 0;

		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		// Reads 1024-byte chunks until read returns -1 at end of stream. The returned stream wraps
		// a byte array, so callers can treat available() as the exact number of unread bytes.
		while (startPosition != -1) {
			byte[] b = new byte[1024];

			int n = input.read(b);
			startPosition = n;

			if (n != -1) {
				bos.write(b, 0, n);
			}
		}

		return new DataInputStream(new ByteArrayInputStream(bos.toByteArray()));
	}

	public DataOutputStream getDataOutputStream(HttpURLConnection conn) throws IOException {
		OutputStream os = conn.getOutputStream();
		DataOutputStream output = new DataOutputStream(os);

		return output;
	}

	public String getServerUrl(int server_index) {
		return protocal + serverIP + serverPath + server[server_index];
	}

	public void initServerIP(final Callback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				serverIP = _initServerIP();
				callback.callback(0);
			}
		}).start();
	}

	protected void sleep(int time) {
		try {
			Thread.sleep(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String _initServerIP() {
		try {
			for (int i = 0; i < serverDomain.length; i++) {
				// If resolving any domain throws, the outer catch ends the loop and later domains
				// get no probe. The wait below still runs.
				final InetAddress[] addresses = InetAddress.getAllByName(serverDomain[i]);
				final int index = i;

				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							long t = System.currentTimeMillis();
							// Each probe checks only the first resolved address, with a 5000 ms
							// timeout. Rebuilding the address from its literal IP string needs no
							// further name lookup.
							InetAddress inetAddress = InetAddress.getByName(addresses[0].getHostAddress());
							boolean reachable = inetAddress.isReachable(5000);
							if (reachable) {
								if (connectedServer == null) {
									Gdx.app.debug("cat-engine",
											"【兑换码服务器】use server " + index + " with ip " + addresses[0].getHostAddress() + " in " + (System.currentTimeMillis() - t));
									connectedServer = addresses[0].getHostAddress();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Waits at most 50 × 100 ms = 5 s for a probe to record a host. If none does, the current
		// serverIP is returned unchanged.
		for (int i = 0; i < 50; i++) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (connectedServer != null) {
				serverReturned = true;
				return connectedServer;
			}
		}

		serverReturned = true;

		return serverIP;
	}
}
