/*
 * Base for account-server clients: it builds POST connections and request URLs made of protocal +
 * serverIP + serverPath + an endpoint name. Unless testServer is set, the constructor starts a
 * background thread that probes the hosts via _initServerIP, stores the chosen host in the static
 * serverIP, and only then calls the subclass's init(). In test mode serverReturned is set at once
 * and init() is not called by the constructor. getDataInputStream reads the whole response into
 * memory before handing back a stream over it.
 */
package com.brivavan.passport;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Callback;

import java.io.IOException;

public abstract class PPNetClient {
	/**
	 * These constants index the server array, so getServerUrl(Register) yields protocal + serverIP
	 * + ":8080/CatUserServer/Register".
	 */
	public static final int Login = 0;
	public static final int Register = 1;
	public static final int UpdateUserInfo = 2;
	
	public static String protocal = "http://";
	public static String serverIP = Sys.serverHost;
	public static boolean testServer = false;
	public static String[] serverDomain = { Sys.serverHost };
	public static String serverPath = ":8080/CatUserServer/";

	/**
	 * Order must match the Login, Register and UpdateUserInfo constants above.
	 */
	public static final String[] server = { "Login", "Register", "UpdateUserInfo" };

	public boolean serverReturned = false;
	public String connectedServer = null;

	public Callback callback;

	public PPNetClient() {
		if (testServer) {
			serverReturned = true;
			serverIP = Sys.serverHost;
		} else {
			callback = new Callback() {
				public void callback(int code) {
					init();
				}
			};
			initServerIP(callback);
		}
	}

	// Probes every domain in parallel and waits up to about 5 seconds for the first reachable one;
	// falls back to the current serverIP otherwise.
	public String _initServerIP() {
		try {
			for (int i = 0; i < serverDomain.length; i++) {
				final int index = i;
				// Name lookup runs synchronously on the calling thread; a lookup that throws lands
				// in the outer catch and skips the remaining domains.
				final java.net.InetAddress addresses[] = java.net.InetAddress.getAllByName(serverDomain[i]);
				new Thread(new Runnable() {
					public void run() {
						try {
							long startT = System.currentTimeMillis();
							// Only the first resolved address is probed, with a 5000 ms
							// reachability timeout.
							java.net.InetAddress address = java.net.InetAddress.getByName(addresses[0].getHostAddress());
							if (address.isReachable(5000)) {
								// The first probe to succeed sets connectedServer; later successes
								// leave it unchanged.
								if (connectedServer == null) {
									Gdx.app.debug("lc2", "【账号服务器】" + "use server " + index + " with ip " + addresses[0].getHostAddress() + " in " + (System.currentTimeMillis() - startT));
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
		// 50 polls of 100 ms give roughly the same 5 s window as the probe timeout.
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
		// With no reachable host, the current serverIP is returned unchanged.
		serverReturned = true;
		return serverIP;
	}

	public abstract void init();

	public java.net.HttpURLConnection connect(String serverUrl) throws IOException {
		java.net.URL url = new java.net.URL(serverUrl);
		java.net.HttpURLConnection connection = (java.net.HttpURLConnection) url.openConnection();
		// Method and doOutput must be set before connect(), because HttpURLConnection rejects
		// these setters once connected.
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setDoInput(true);
		connection.connect();
		return connection;
	}

	public java.io.DataInputStream getDataInputStream(java.net.HttpURLConnection connection) throws IOException {
		java.io.InputStream in = connection.getInputStream();
		java.io.DataInputStream dataIn = new java.io.DataInputStream(in);
		java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();

		int ch = 0;
		// Reads 1024-byte chunks until read returns -1, so the whole body is held in memory.
		while (ch != -1) {
			byte[] b = new byte[1024];
			ch = dataIn.read(b);
			if (ch != -1) {
				baos.write(b, 0, ch);
			}
		}
		
		java.io.DataInputStream inputStream = new java.io.DataInputStream(new java.io.ByteArrayInputStream(baos.toByteArray()));
		return inputStream;
	}

	public java.io.DataOutputStream getDataOutputStream(java.net.HttpURLConnection connection) throws IOException {
		java.io.OutputStream out = connection.getOutputStream();
		java.io.DataOutputStream output = new java.io.DataOutputStream(out);
		return output;
	}

	public String getServerUrl(int index) {
		return protocal + serverIP + serverPath + server[index];
	}

	/**
	 * serverIP is assigned before the callback fires, so init() sees the resolved host; the
	 * callback always receives code 0.
	 */
	public void initServerIP(final Callback callback) {
		new Thread(new Runnable() {
			public void run() {
				serverIP = _initServerIP();
				callback.callback(0);
			}
		}).start();
	}
	
	/**
	 * Interruption is printed and otherwise ignored.
	 */
	protected void sleep(int time) {
		try {
			Thread.sleep(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
