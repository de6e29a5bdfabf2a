/*
 * Base for HTTP clients of the game server. The constructor starts a background thread that probes
 * the server domains, stores the chosen address in the static serverIP, and then calls the
 * subclass's init on that thread. Request constants index into server to form endpoint URLs.
 * connect opens a POST connection, the caller writes the body through getDataOutputStream, and
 * getDataInputStream buffers the whole reply in memory.
 */
package com.brivavan.littlecommander2.net;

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

public abstract class NetClient {
	/**
	 * Each constant is an index into server: Rankings_V2 is 9, and server[9] is "Rankings_V2". New
	 * endpoints must keep the two in step.
	 */
	public static final int ForcePowerUp = 0;
	@Deprecated
	public static final int Forces = 1;
	public static final int Forces_V2 = 10;
	public static final int Login = 2;
	@Deprecated
	public static final int Rankings = 3;
	public static final int Rankings_V2 = 9;
	public static final int Register = 4;
	public static final int UpdateArchive = 5;
	public static final int UpdateUserInfo = 6;
	public static final int UpdateUserData = 7;
	public static final int GetStaticsInfo = 8;

	/**
	 * Joined by getServerUrl as protocal + serverIP + serverPath + endpoint name.
	 */
	public static String protocal = "http://";
	public static String serverIP = Sys.serverHost;
	public static String serverPath = ":8080/LittleCommanderServer/";
	public static String[] serverDomain = { Sys.serverHost };
	public final static String[] server = { "ForcePowerUp", "Forces", "Login", "Rankings", "Register", "UpdateArchive", "UpdateUserInfo", "UpdateUserData",
	        "GetStaticKeyValues", "Rankings_V2", "Forces_V2" };
	/**
	 * Set to true when probing ends, whether or not any probe answered.
	 */
	public boolean serverReturned = false;
	/**
	 * The first address a probe thread found reachable; null until one answers.
	 */
	public String connectedServer = null;
	private Callback callback = new Callback() {
		public void callback(int param) {
			init();
		}
	};

	/**
	 * init runs on the probe thread once serverIP has been set, not on the constructing thread.
	 */
	public NetClient() {
		initServerIP(callback);
	}

	public abstract void init();

	public void initServerIP(final Callback callback) {
		new Thread(new Runnable() {
			public void run() {
				serverIP = _initServerIP();
				callback.callback(0);
			}
		}).start();
	}

	/**
	 * Resolves each domain and starts one thread per domain that tests the first resolved address
	 * with isReachable, waiting up to 50 s. It then polls every 100 ms for up to 50 rounds, about
	 * 5 s, and returns the first recorded address, or else the current serverIP.
	 */
	public String _initServerIP() {
		try {
			for (int i = 0; i < serverDomain.length; i++) {
				final InetAddress[] address = InetAddress.getAllByName(serverDomain[i]);

				final int index = i;
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							long start = System.currentTimeMillis();
							InetAddress ip = InetAddress.getByName(address[0].getHostAddress());
							if (ip.isReachable(50000)) {
								// Only the first probe to get here records its address.
								if (connectedServer == null) {
									Gdx.app.debug("lc2", "【游戏服务器】use server " + index + " with ip " + address[0].getHostAddress() + " in " + (System.currentTimeMillis() - start));
									connectedServer = address[0].getHostAddress();
								}
							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				}).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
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

	public HttpURLConnection connect(String url) throws IOException {
		Gdx.app.debug("lc2", "connect " + url);
		URL u = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) u.openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setDoInput(true);
		conn.connect();
		return conn;
	}

	/**
	 * Reads the response in 1 KB chunks until end of stream, so the returned stream is a memory
	 * copy independent of the connection.
	 */
	public DataInputStream getDataInputStream(HttpURLConnection connection) throws IOException {
		InputStream in = connection.getInputStream();
		DataInputStream dis = new DataInputStream(in);
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		int len = 0;

		while (len != -1) {
			byte[] buffer = new byte[1024];
			len = dis.read(buffer);
			if (len != -1) {
				bout.write(buffer, 0, len);
			}
		}
		byte[] bytes = bout.toByteArray();
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		DataInputStream dis2 = new DataInputStream(bais);
		return dis2;
	}

	public DataOutputStream getDataOutputStream(HttpURLConnection connection) throws IOException {
		OutputStream out = connection.getOutputStream();
		DataOutputStream dos = new DataOutputStream(out);
		return dos;
	}

	/**
	 * Login (2) gives protocal + serverIP + ":8080/LittleCommanderServer/Login".
	 */
	public String getServerUrl(int svr) {
		return protocal + serverIP + serverPath + server[svr];
	}

	/**
	 * An interruption or other exception is printed and the method returns early.
	 */
	protected void sleep(int delay) {
		try {
			Thread.sleep(delay);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
