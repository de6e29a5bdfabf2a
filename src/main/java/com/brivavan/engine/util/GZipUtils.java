package com.brivavan.engine.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZipUtils {
	public static final boolean SHOW_LOG = false;
	/**
	 * 缓冲区大小
	 */
	public static final int BUFFER = 1024;
	/**
	 * 压缩文件名后缀
	 */
	public static final String EXT = ".gz";

	public static void compress(File file) throws Exception {
		compress(file, true);
	}

	public static void compress(File file, boolean delete) throws Exception {
		// The output path is the input path plus EXT, so an existing file of that name is
		// overwritten.
		FileInputStream fis = new FileInputStream(file);
		FileOutputStream fos = new FileOutputStream(file.getPath() + EXT);
		compress(fis, fos);
		fis.close();
		fos.flush();
		fos.close();
		// Deletion runs only after both streams are closed; an exception earlier leaves the source
		// file and the streams open.
		if (delete) {
			file.delete();
		}
	}

	/**
	 * 数据压缩
	 * 
	 * @param ins
	 * @param os
	 * @throws IOException
	 */
	public static void compress(InputStream ins, OutputStream os) throws IOException {
		int count;
		// Closing gos writes the gzip trailer and also closes os, so callers cannot write to os
		// afterwards.
		GZIPOutputStream gos = new GZIPOutputStream(os);

		byte data[] = new byte[BUFFER];
		// Reads until end of stream in BUFFER-sized chunks; count can be less than BUFFER on the
		// last read.
		while ((count = ins.read(data, 0, BUFFER)) != -1) {
			gos.write(data, 0, count);
		}
		gos.flush();
		gos.close();
	}

	public static void compress(String file) throws Exception {
		compress(file, true);
	}

	/**
	 * 文件压缩
	 * 
	 * @param file
	 * @param delete
	 * @throws Exception
	 */
	public static void compress(String file, boolean delete) throws Exception {
		File f = new File(file);
		compress(f, delete);
	}

	/**
	 * 数据压缩
	 * 
	 * @param data
	 * @return
	 * @throws IOException
	 */
	public static byte[] compress(byte[] data) throws IOException {
		// time and bytes are computed but never read.
		long time = System.currentTimeMillis();
		int bytes = data.length;
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		compress(bais, baos);
		baos.flush();
		byte[] output = baos.toByteArray();
		baos.close();
		bais.close();

		return output;
	}

	public static void decompress(File file) throws Exception {
		decompress(file, true);
	}

	/**
	 * 文件解压缩
	 * 
	 * @param file
	 * @param delete
	 *            是否删除原始文件
	 * @throws Exception
	 */
	public static void decompress(File file, boolean delete) throws Exception {
		// replace removes every occurrence of EXT anywhere in the path, not only a trailing one; a
		// path without EXT would map to itself and is rejected.
		String outPath = file.getPath().replace(EXT, "");
		if (outPath.equals(file.getPath())) {
			throw new IOException("Not a " + EXT + " file: " + file.getPath());
		}
		FileInputStream fis = new FileInputStream(file);
		FileOutputStream fos = new FileOutputStream(outPath);
		decompress(fis, fos);
		fis.close();
		fos.flush();
		fos.close();

		if (delete) {
			file.delete();
		}
	}

	/**
	 * 数据解压缩
	 * 
	 * @param ins
	 * @param os
	 * @throws Exception
	 */
	public static void decompress(InputStream ins, OutputStream os) throws Exception {
		// Throws if the input does not start with a gzip header. os is left open; only gis, and
		// with it ins, is closed.
		GZIPInputStream gis = new GZIPInputStream(ins);

		int count;
		byte data[] = new byte[BUFFER];
		while ((count = gis.read(data, 0, BUFFER)) != -1) {
			os.write(data, 0, count);
		}

		gis.close();
	}

	public static void decompress(String file) throws Exception {
		decompress(file, true);
	}

	/**
	 * 文件解压缩
	 * 
	 * @param file
	 * @param delete
	 *            是否删除原始文件
	 * @throws Exception
	 */
	public static void decompress(String file, boolean delete) throws Exception {
		File f = new File(file);
		decompress(f, delete);
	}

	/**
	 * 数据解压缩
	 * 
	 * @param data
	 * @return
	 * @throws Exception
	 */
	public static byte[] decompress(byte[] data) throws Exception {
		long time = System.currentTimeMillis();
		// 压缩大小
		int bytes = data.length;
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// 解压缩
		decompress(bais, baos);

		// The array is taken before flush, which has no effect on a ByteArrayOutputStream.
		data = baos.toByteArray();

		baos.flush();
		baos.close();
		bais.close();

		return data;

	}
}
