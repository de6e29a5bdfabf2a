/*
 * Before each test, setUp points Gdx.app and Gdx.files at reflection proxies, so DataBase reads
 * and writes real files under the temporary folder. The helper open() builds the anti-crack record
 * used both to write and to read back. The first test then reads and edits the file's bytes
 * directly to check the digest comparison. The phone test writes with one DataBasePhone and reads
 * with a new one on the same folder and name, so only what storeRec put on disk can pass.
 */
package com.brivavan.engine.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

/**
 * A record saved with the anti-crack trailer (the MD5 of the payload) loads back; a changed file
 * is refused. The phone record, without trailer, takes every writer. Gdx.app and Gdx.files are
 * test stand-ins: logging does nothing, and external and local storage are a temporary folder.
 */
public class DataBaseTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() {
		final File root = tmp.getRoot();
		Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Application.class },
				(p, m, a) -> null);
		// External names resolve under the temporary root, local names under its local/ folder,
		// and absolute paths stay as given; any other Files method throws, so using another kind
		// of storage fails the test.
		Gdx.files = (com.badlogic.gdx.Files) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { com.badlogic.gdx.Files.class }, (p, m, a) -> {
					if (m.getName().equals("external")) {
						return new FileHandle(new File(root, (String) a[0]));
					}
					if (m.getName().equals("local")) {
						return new FileHandle(new File(root, "local/" + a[0]));
					}
					if (m.getName().equals("absolute")) {
						return new FileHandle((String) a[0]);
					}
					throw new UnsupportedOperationException(m.getName());
				});
	}

	private static DataBase open() {
		DataBase db = new DataBase("save/", "user.rec");
		db.setAntiCrack(true);
		return db;
	}

	@Test
	public void saveLoadAndTamperCheck() throws Exception {
		DataBase db = open();
		db.putInt(12345);
		db.putUTF("commander");
		db.putBool(true);
		db.storeRec();

		File file = new File(tmp.getRoot(), "save/user.rec");
		byte[] all = Files.readAllBytes(file.toPath());
		byte[] payload = Arrays.copyOf(all, all.length - 16);
		// The int takes 4 bytes, writeUTF writes a 2-byte length plus the 9 ASCII bytes of
		// "commander", and the boolean takes 1, giving 16; the last 16 bytes are the MD5 digest.
		assertEquals(4 + 2 + 9 + 1, payload.length);
		assertArrayEquals(MessageDigest.getInstance("MD5").digest(payload),
				Arrays.copyOfRange(all, payload.length, all.length));

		DataBase in = open();
		assertTrue(in.isLegal());
		assertTrue(DataBase.isLegal(all));
		DataInputStream dis = in.getCrackedInputStream();
		assertEquals(12345, dis.readInt());
		assertEquals("commander", dis.readUTF());
		assertTrue(dis.readBoolean());
		// Nothing is left after the three values, so the stream holds the payload without the
		// trailer.
		assertEquals(0, dis.available());

		// one changed byte of the payload, e.g. 12345 -> 12346
		all[3]++;
		// Index 3 is the low byte of the big-endian int, so the stored digest no longer matches;
		// the file is rewritten so that a freshly opened record sees the change too.
		Files.write(file.toPath(), all);
		assertFalse(open().isLegal());
		assertFalse(DataBase.isLegal(all));
		// a file shorter than the trailer
		assertFalse(DataBase.isLegal(new byte[5]));
	}

	@Test
	public void phoneRecordTakesTheInheritedWriters() throws Exception {
		DataBasePhone db = new DataBasePhone("phone/", "vars.rec");
		db.writeInt(7);
		db.putByteArray(new byte[] { 1, 2 });
		db.putUTF("k");
		db.storeRec();

		DataInputStream in = new DataBasePhone("phone/", "vars.rec").getDataInputStream();
		assertEquals(7, in.readInt());
		assertEquals(1, in.readByte());
		assertEquals(2, in.readByte());
		assertEquals("k", in.readUTF());
		// No bytes follow the last string, so the phone record adds no trailer.
		assertEquals(0, in.available());
	}
}
