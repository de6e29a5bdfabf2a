/*
 * Saves desktop screenshots: reads the libGDX framebuffer, repacks each RGBA pixel into an ARGB
 * int with byteToInt2, and writes the result with ImageIO. The public suffix field sets both the
 * file extension appended to the path and the ImageIO format name, so changing it changes both.
 */
package com.brivavan.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ScreenUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ScreenCapture {
	/**
	 * Used as the file extension and as the ImageIO format name.
	 */
	public static String suffix = "jpg";
	public static int byteToInt2(byte byte0, byte byte1, byte byte2, byte byte3) {
		int i = 0;
		i = i | byte0 & 0xff;
		i <<= 8;
		i |= byte1 & 0xff;
		i <<= 8;
		i |= byte2 & 0xff;
		i <<= 8;
		i |= byte3 & 0xff;
		return i;
	}

	public static File makeCapturePC(String path) throws IOException {

		if (!path.endsWith("." + suffix)) {
			path += "." + suffix;
		}

		int w = Gdx.graphics.getWidth(), h = Gdx.graphics.getHeight();
		int b[] = new int[w * h];

		byte[] px = ScreenUtils.getFrameBufferPixels(true);

		for (int i = 0; i < b.length; i++) {
			int k = i << 2;
			// Alpha byte moves to the top, giving ARGB ints; the TYPE_3BYTE_BGR image below keeps
			// only the colour bytes.
			b[i] = byteToInt2(px[k + 3], px[k], px[k + 1], px[k + 2]);
		}

		BufferedImage bimg = new BufferedImage(w, h, BufferedImage.TYPE_3BYTE_BGR);
		bimg.setRGB(0, 0, w, h, b, 0, w);

		File file = new File(path);
		// Missing parent directories are created first; a bare file name has no parent and skips
		// this.
		if (file.getParentFile() != null && !file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		if (file.exists()) {
			file.delete();
		}
		file.createNewFile();

		ImageIO.write(bimg, suffix, file);

		return file;

	}

	public static File makeCapturePC(String path, int x, int y, int w, int h) throws IOException {

		if (!path.endsWith("." + suffix)) {
			path += "." + suffix;
		}

		// Sized to the requested region, which must match the w * h * 4 bytes read below.
		int b[] = new int[w * h];

		byte[] px = ScreenUtils.getFrameBufferPixels(x, y, w, h, true);

		for (int i = 0; i < b.length; i++) {
			int k = i << 2;
			b[i] = byteToInt2(px[k + 3], px[k], px[k + 1], px[k + 2]);
		}

		BufferedImage bimg = new BufferedImage(w, h, BufferedImage.TYPE_3BYTE_BGR);
		bimg.setRGB(0, 0, w, h, b, 0, w);

		File file = new File(path);
		if (file.getParentFile() != null && !file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		if (file.exists()) {
			file.delete();
		}
		file.createNewFile();

		ImageIO.write(bimg, suffix, file);

		return file;

	}

}
