/*
 * Loads name=value settings for one game from an HTTP server into the inherited maps and keeps a
 * local cached copy. The constructor loads the cache, then picks a server address on one
 * background thread; when that thread ends, a second thread fetches the values, replaces them,
 * saves the cache and calls the caller's callback. That fetch thread sets finished, which main
 * polls before reading values.
 */
package com.brivavan.remote.servervars;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.Sys;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.util.Callback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RemoteClient extends StaticValues {
	public String[] serverDomain = { Sys.serverHost };
	public String protocal = "http://";
	public String serverIP = Sys.serverHost;
	public String serverPath = ":8080/gamevars/";
	public String gameName = "";
	public boolean serverReturned = false;
	public String connectedServer = null;
	public boolean finished;

	public Callback callback;

	public RemoteClient(String gameName, Callback finishCall) {
		this.gameName = gameName;
		// The suffix is added only when missing, so "game" and "game.htm" reach the same URL and
		// the same cache key.
		if (!gameName.endsWith(".htm")) {
			this.gameName += ".htm";
		}
		loadCache();
		callback = new Callback() {
			public void callback(int code) {
				// Runs only after the address probe returns, so getServerUrl sees the chosen
				// serverIP.
				init(finishCall);
			}
		};
		// Returns at once; until the fetch ends, getters see the values from loadCache.
		initServerIP(callback);
	}
	
	public static void main(String[] args) {
		RemoteClient client = new RemoteClient("guoneidanji.htm", null);
		while(!client.finished) {
			client.sleep(100);
		}
		client.getBoolean("zhihuiguan1", false);
	}

	// Probes every domain in parallel and waits up to about 5 seconds for the first reachable one;
	// falls back to the current serverIP otherwise.
	public String _initServerIP() {
		try {
			for (int i = 0; i < serverDomain.length; i++) {
				final int index = i;
				// Name lookup runs on the calling thread, and a failure here skips the remaining
				// domains and falls through to the wait.
				final java.net.InetAddress addresses[] = java.net.InetAddress.getAllByName(serverDomain[i]);
				new Thread(new Runnable() {
					public void run() {
						try {
							long startT = System.currentTimeMillis();
							java.net.InetAddress address = java.net.InetAddress.getByName(addresses[0].getHostAddress());
							if (address.isReachable(5000)) {
								// A probe records its address only while none is set yet.
								if (connectedServer == null) {
									String ip = addresses[0].getHostAddress();
									Gdx.app.debug("cat-engine", "【静态变量服务器】" + "use server " + index + " with ip " + ip + " in " + (System.currentTimeMillis() - startT));
									connectedServer = ip;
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

	/**
	 * Buffers the whole body in 1024-byte chunks, so the returned stream's available() is the full
	 * length, which init relies on.
	 */
	public DataInputStream getDataInputStream(HttpURLConnection connection) throws IOException {
		InputStream in = connection.getInputStream();
		DataInputStream dataIn = new DataInputStream(in);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int ch = 0;
		while (ch != -1) {
			byte[] b = new byte[1024];
			ch = dataIn.read(b);
			if (ch != -1) {
				baos.write(b, 0, ch);
			}
		}
		return new DataInputStream(new ByteArrayInputStream(baos.toByteArray()));
	}

	public String getServerUrl() {
		return protocal + serverIP + serverPath + gameName;
	}

	public void init(final Callback callback) {
		new Thread(new Runnable() {
			public void run() {
				try {
					URL url = new URL(getServerUrl());
					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
					connection.connect();
					DataInputStream in = getDataInputStream(connection);
					// For a 300-byte body this gives a 300-byte array.
					byte b[] = new byte[in.available()];
					in.readFully(b);
					connection.disconnect();
					// The cached values stay until the server's answer is in.
					maps.clear();
					// Each CRLF line is split on "=", so "a=1" becomes put("a", "1"), while "a="
					// or "a=b=c" give a length other than 2 and are skipped.
					String[] raw = new String(b).split("\r\n");
					for (int i = 0; i < raw.length; i++) {
						String[] kv = raw[i].split("=");
						if (kv.length == 2) {
							put(kv[0], kv[1]);
						}
					}
					saveCache();
				} catch (IOException e) {
					e.printStackTrace();
					// An I/O failure reports code 1; if it happens during the read, maps.clear()
					// has not yet run and the cached values stay.
					if (callback != null) {
						callback.callback(1);
					}
					finished = true;
					return;
				} catch (Throwable e) {
					// Any other Throwable still reports code 0, then is rethrown without setting
					// finished.
					if (callback != null) {
						callback.callback(0);
					}
					throw e;
				}
				if (callback != null) {
					callback.callback(0);
				}
				finished = true;
			}
		}).start();
	}

	public void initServerIP(final Callback callback) {
		new Thread(new Runnable() {
			public void run() {
				// The probe can block about five seconds, so it runs off the caller's thread; the
				// callback always gets code 0.
				serverIP = _initServerIP();
				callback.callback(0);
			}
		}).start();
	}

	public void saveCache() {
		if(gameName != null && !gameName.equals("")) {
			// Same folder and key as loadCache, with ".htm" stripped.
			DataBase dataBase = new DataBase("brivavan/remotevars/", gameName.replace(".htm", ""));
			save(dataBase);
			dataBase.storeRec();
		}
	}
	
	public void loadCache() {
		if(gameName != null && !gameName.equals("")) {
			DataBase dataBase = new DataBase("brivavan/remotevars/", gameName.replace(".htm", ""));
			// With no stored record, nothing is loaded.
			if(dataBase.exists()) {
				load(new DataInputStream(new ByteArrayInputStream(dataBase.getRec())));
			}
		}
	}

	public void sleep(int time) {
		try {
			Thread.sleep(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
