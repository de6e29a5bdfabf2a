/*
 * A cache record is first written through StaticValues.save and DataBase.storeRec under the folder
 * and name the client is built with. The client's server address is then pointed at a loopback
 * port that was bound and released, so its request fails. Its callback completes a future, letting
 * the test wait for the failure code before it asks for the cached value.
 */
package com.brivavan.remote.servervars;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.util.Callback;

/**
 * The remote values start from the cache that the last answer left, and keep it when the server
 * cannot be reached. Gdx.app and Gdx.files are test stand-ins: logging does nothing, and external
 * storage is a temporary folder.
 */
public class RemoteClientTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void cachedValuesStayWhenTheServerIsDown() throws Exception {
		final File root = tmp.getRoot();
		Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Application.class },
				(p, m, a) -> null);
		Gdx.files = (com.badlogic.gdx.Files) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { com.badlogic.gdx.Files.class }, (p, m, a) -> new FileHandle(new File(root, (String) a[0])));
		DataBase cache = new DataBase("brivavan/remotevars/", "vars");
		StaticValues last = new StaticValues();
		last.put("reward", "2000");
		last.save(cache);
		cache.storeRec();

		// Port 0 lets the system pick a free port; once the socket closes, nothing listens there.
		ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
		final int port = closed.getLocalPort();
		closed.close();
		final CompletableFuture<Integer> done = new CompletableFuture<Integer>();
		RemoteClient client = new RemoteClient("vars", new Callback() {
			public void callback(int code) {
				done.complete(code);
			}
		}) {
			public String getServerUrl() {
				return "http://127.0.0.1:" + port + "/gamevars/vars.htm";
			}
		};
		// The 30-second bound stops the test hanging if the callback never arrives.
		assertEquals(Callback.FAILED, (int) done.get(30, TimeUnit.SECONDS));
		// The value saved as the text "2000" comes back as the int 2000.
		assertEquals(2000, client.getIntValue("reward"));
	}
}
