package com.brivavan.android.resource;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.brivavan.GdxTest;

/**
 * With several packs registered, CatFileReader serves a name from the first pack that holds it,
 * switches between the packs' files from one read to the next, and reads a name no pack holds from
 * its plain file; with external storage chosen, it finds a plain file there.
 */
public class CatFileReaderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A pack (CatPackReader): short count, int data start, per entry UTF name, int offset, int length; then the data. */
	private static void pack(String path, String[] names, byte[][] datas) throws IOException {
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		DataOutputStream h = new DataOutputStream(header);
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		for (int i = 0; i < names.length; i++) {
			h.writeUTF(names[i]);
			h.writeInt(data.size());
			h.writeInt(datas[i].length);
			data.write(datas[i]);
		}
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		DataOutputStream f = new DataOutputStream(file);
		f.writeShort(names.length);
		f.writeInt(2 + 4 + header.size());
		header.writeTo(f);
		data.writeTo(f);
		new FileHandle(path).writeBytes(file.toByteArray(), false);
	}

	private static int first(String path) throws IOException {
		DataInputStream in = CatFileReader.getStream(path);
		int b = in.readByte();
		in.close();
		return b;
	}

	@Test
	public void firstPackWinsThenPlainFile() throws Exception {
		final String root = tmp.getRoot().getPath() + "/";
		pack(root + "p1.bin", new String[] { "x.bin", "y.bin" }, new byte[][] { { 1 }, { 2, 2 } });
		pack(root + "p2.bin", new String[] { "x.bin", "z.bin" }, new byte[][] { { 9 }, { 3 } });
		new FileHandle(root + "def/w.bin").writeBytes(new byte[] { 4 }, false);
		GdxTest.gl(() -> {
			CatFileReader.setUseBinPackage(root + "p1.bin", root + "p2.bin");
			assertEquals(1, first(root + "def/x.bin"));
			assertEquals(3, first(root + "def/z.bin"));
			assertEquals(2, first(root + "def/y.bin"));
			assertEquals(4, first(root + "def/w.bin"));

			// External handles are rooted at the storage card (the home folder here) already.
			FileHandle ext = Gdx.files.external("brivavan-test/e.bin");
			ext.writeBytes(new byte[] { 5 }, false);
			try {
				CatFileReader.setFileReadLocation(CatFileReader.EXTERNAL);
				assertEquals(ext.file(), CatFileReader.read("brivavan-test/e.bin").file());
			} finally {
				CatFileReader.setFileReadLocation(CatFileReader.INTERNAL);
				ext.parent().deleteDirectory();
			}
			return null;
		});
	}
}
