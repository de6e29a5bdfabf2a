package com.brivavan.engine.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.brivavan.android.resource.CatFileReader;

/**
 * Tool.getDataInputStream serves a file from the registered pack when the pack holds its name,
 * else the plain file. Gdx.app (logging only) and Gdx.files (absolute paths only) are test
 * stand-ins.
 */
public class ToolFilesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void packFirstThenPlainFile() throws Exception {
		Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Application.class },
				(p, m, a) -> null);
		// Only absolute paths are answered; any other Files call throws, so a lookup through
		// another path kind fails the test.
		Gdx.files = (com.badlogic.gdx.Files) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { com.badlogic.gdx.Files.class }, (p, m, a) -> {
					if (!m.getName().equals("absolute")) {
						throw new UnsupportedOperationException(m.getName());
					}
					return new FileHandle((String) a[0]);
				});
		File root = tmp.getRoot();
		new File(root, "def").mkdirs();
		Files.write(new File(root, "def/a.bin").toPath(), new byte[] { 1 });
		Files.write(new File(root, "def/b.bin").toPath(), new byte[] { 2 });

		// pack layout (CatPackReader): short count, int data start, then per entry a UTF name,
		// int offset and int length; the entry's bytes lie at data start + offset
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(bo);
		o.writeShort(1);
		// Data start is the byte right after the table: 2 for the short count, 4 for this int, 7
		// for the UTF name (2-byte length plus 5 bytes of "a.bin"), then 4 and 4 for offset and
		// length, so 21.
		o.writeInt(2 + 4 + 7 + 4 + 4);
		o.writeUTF("a.bin");
		// Offset 3 from data start skips the three zero bytes written below, so the entry's bytes
		// are 7 and 8.
		o.writeInt(3);
		o.writeInt(2);
		// The pack's a.bin differs from the plain def/a.bin (byte 1), so reading 7 proves the pack
		// won.
		o.write(new byte[] { 0, 0, 0, 7, 8 });
		Files.write(new File(root, "game.bin").toPath(), bo.toByteArray());

		CatFileReader.readLocation = CatFileReader.ABSOLUTE;
		CatFileReader.absoluteSuffix = root.getPath() + "/";
		CatFileReader.setUseBinPackage("game.bin");

		DataInputStream a = Tool.getDataInputStream("def/a.bin");
		assertEquals(7, a.readByte());
		assertEquals(8, a.readByte());
		a.close();
		// b.bin has no entry in the pack, so it must come from the plain file.
		DataInputStream b = Tool.getDataInputStream("def/b.bin");
		assertEquals(2, b.readByte());
		b.close();
	}
}
