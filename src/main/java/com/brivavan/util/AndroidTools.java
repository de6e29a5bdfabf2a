/*
 * Static helpers for an Android libGDX game: turning Android bitmaps into libGDX pixmaps, copying
 * and downloading files, decoding images from files or classpath assets, building a per-device
 * user id from telephony ids, picking a mobile operator from the subscriber id, saving the
 * framebuffer as a PNG, and vibrating. The two image decoders share one static
 * BitmapFactory.Options set to RGB_565, and the random helpers share one static Random. Screen
 * capture relies on byteToInt2 to repack the RGBA bytes from ScreenUtils into the ARGB ints that
 * Bitmap.createBitmap expects.
 */
package com.brivavan.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.ScreenUtils;
import com.brivavan.engine.util.CatBase64;
import com.brivavan.engine.util.CatMD5;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;
import java.util.UUID;

public class AndroidTools {
	/**
	 * Return values of getSP; 0 is also what getSP returns when no prefix matches or the
	 * subscriber id is null.
	 */
	public static final int YI_DONG = 0;// 中国移动
	public static final int LIAN_TONG = 1;// 中国联通
	public static final int DIAN_XIN = 2;// 中国电信

	/**
	 * Used by createImage(File) and createImageFromAssets; RGB_565 stores 2 bytes per pixel and
	 * has no alpha channel, so images decoded through it lose transparency.
	 */
	private static BitmapFactory.Options sBitmapOptions = new BitmapFactory.Options();
	/**
	 * Prepended by createImageFromAssets, so "/img/a.png" is looked up as "/assets/img/a.png" on
	 * the classpath.
	 */
	private static final String suffix = "/assets";
	static {
		sBitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
	}

	/**
	 * Packs four bytes big-endian with byte0 highest; the 0xff masks stop sign extension, e.g.
	 * (0xFF, 0x10, 0x20, 0x30) gives 0xFF102030. makeCapture passes the alpha byte first so the
	 * result is ARGB.
	 */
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

	public static Gdx2DPixmap convertBitmapToGdx2DPixmap(Bitmap bitmap) {
		ByteArrayOutputStream blob = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, blob);
		byte[] bitmapdata = blob.toByteArray();
		InputStream is = new ByteArrayInputStream(bitmapdata);

		// Round-trips through PNG bytes so Gdx2DPixmap can decode the bitmap, asking for
		// the RGBA8888 format.
		return Gdx2DPixmap.newPixmap(is, Gdx2DPixmap.GDX2D_FORMAT_RGBA8888);
	}

	public static Pixmap convertBitmapToPixmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		// Sides are rounded up to powers of two, e.g. a 100x60 bitmap gives a 128x64 pixmap; only
		// the top-left width x height area is drawn below.
		Pixmap pixmap = new Pixmap(MathUtils.nextPowerOfTwo(width), MathUtils.nextPowerOfTwo(height), Pixmap.Format.RGBA8888);
		int[] pixels = new int[width * height];
		// With stride equal to width the rows lie back to back, so pixel (x, y) sits at index y *
		// width + x.
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				int pixel = pixels[y * width + x];
				// Android pixels are ARGB ints, so red is bits 16-23 and alpha bits 24-31; each
				// channel is scaled from 0..255 to the 0..1 floats setColor takes.
				pixmap.setColor((pixel >> 16 & 0xff) / 255f, (pixel >> 8 & 0xff) / 255f, (pixel & 0xff) / 255f, (pixel >> 24 & 0xff) / 255f);
				pixmap.drawPixel(x, y);
			}
		}
		return pixmap;
	}

	/**
	 * Streams dataIs into newFile in 4 KB chunks and closes both streams when done;
	 * FileOutputStream truncates an existing file. Any exception is printed and gives false.
	 */
	public static boolean copyFile(DataInputStream dataIs, File newFile) {
		boolean result = false;
		try {
			newFile.createNewFile();

			FileOutputStream newFos = new FileOutputStream(newFile);
			byte[] buff = new byte[4096];
			int len = 0;
			while ((len = dataIs.read(buff)) != -1) {
				newFos.write(buff, 0, len);
			}
			newFos.flush();
			newFos.close();
			dataIs.close();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static boolean copyFile(String src, String dest) {
		boolean result = false;
		try {
			File srcFile = new File(src);
			File destFile = new File(dest);
			// File.equals compares the abstract path names, so copying a path onto itself returns
			// false before anything is opened.
			if (srcFile.equals(destFile)) {
				return false;
			}
			destFile.createNewFile();

			FileInputStream newFis = new FileInputStream(srcFile);
			FileOutputStream newFos = new FileOutputStream(destFile);
			byte[] buff = new byte[4096];
			int len = 0;
			while ((len = newFis.read(buff)) != -1) {
				newFos.write(buff, 0, len);
			}
			newFos.flush();
			newFos.close();
			newFis.close();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static Bitmap createImage(int width, int height) {
		return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	public static Bitmap createImage(File file) {
		try {
			// Returns null when the file cannot be opened; decodeStream also returns null for data
			// it cannot decode.
			return BitmapFactory.decodeStream(new FileInputStream(file), null, sBitmapOptions);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Bitmap createImageFromAssets(String path) {
		try {
			if (!path.startsWith(suffix)) {
				path = suffix + path;
			}
			// An absolute path is resolved from the classpath root; a missing resource gives a
			// null stream.
			return BitmapFactory.decodeStream(AndroidTools.class.getResourceAsStream(path), null, sBitmapOptions);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 下载文件
	 * 
	 * @param urlString
	 *            文件的链接
	 * @param filename
	 *            文件的名字
	 * @throws IOException
	 */
	public static void downloadFile(String urlString, String filename) throws IOException {
		// 构造URL
		URL url = new URL(urlString);
		// 打开连接
		URLConnection con = url.openConnection();
		con.connect();
		// 输入流
		InputStream is = con.getInputStream();

		// 输出的文件流
		OutputStream os = new FileOutputStream(filename + "_temp");
		// 1K的数据缓冲
		byte[] bs = new byte[1024];
		// 读取到的数据长度
		int len;
		// 开始读取
		while ((len = is.read(bs)) != -1) {
			os.write(bs, 0, len);
		}
		// 完毕，关闭所有链接
		is.close();
		os.close();

		new File(filename + "_temp").renameTo(new File(filename));
	}

	/**
	 * Returns Base64 of the MD5 of a UUID string with "#auto" appended, so the same inputs always
	 * give the same id.
	 */
	public static String getAutoUser(Activity activit) {
		TelephonyManager tm = (TelephonyManager) activit.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);

		String tmDevice = "00000000", tmSerial = "00000000", tmPhone = "00000000";
		// falls back to a stored random UUID only when none of the ids is available
		boolean noIds = true;
		try {
			// String concatenation turns a null id into the text "null", which is still hashed
			// below; noIds is cleared only when a getter returns non-null.
			tmDevice = "" + tm.getDeviceId();
			if (tm.getDeviceId() != null) {
				noIds = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			tmDevice = "00000000";
		}
		try {
			tmSerial = "" + tm.getSimSerialNumber();
			if (tm.getSimSerialNumber() != null) {
				noIds = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			tmSerial = "00000000";
		}
		try {
			tmPhone = "" + tm.getLine1Number();
			if (tm.getLine1Number() != null) {
				noIds = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			tmPhone = "00000000";
		}

		// With no telephony id at all, a random UUID is generated once and saved with writeUTF in
		// external storage, so later calls on the device reuse it; if reading it fails a fixed
		// string is hashed instead.
		if (noIds) {
			String uuidStr = null;
			FileHandle file = Gdx.files.external("/Android/data/com.brivavan.passport/uuid");
			if (file.exists()) {
				InputStream is = file.read();
				DataInputStream dis = new DataInputStream(is);
				try {
					uuidStr = dis.readUTF();
				} catch (IOException e) {
					e.printStackTrace();
					uuidStr = "0000000000000000";
				}
				return CatBase64.encode(CatMD5.getMD5(uuidStr)) + "#auto";
			} else {
				uuidStr = UUID.randomUUID().toString();
				OutputStream os = file.write(false);
				DataOutputStream dos = new DataOutputStream(os);
				try {
					dos.writeUTF(uuidStr);
					dos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return CatBase64.encode(CatMD5.getMD5(uuidStr)) + "#auto";
			}

		}

		// The phone number hash, widened from int, forms the high 64 bits; the device id hash
		// shifted up 32 bits and OR'ed with the serial hash forms the low 64 bits.
		UUID uuid = new UUID((tmPhone + "0").hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String uuidStr = uuid.toString();

		return CatBase64.encode(CatMD5.getMD5(uuidStr)) + "#auto";

	}

	public static DataInputStream getDataInputStream(Activity activity, String resName) {
		// AssetManager.open takes paths relative to the assets root, so one leading slash is
		// removed; null is returned when the asset cannot be opened.
		if (resName.startsWith("/")) {
			resName = resName.substring(1);
		}
		DataInputStream dis = null;
		try {
			dis = new DataInputStream(activity.getAssets().open(resName));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return dis;
	}

	/**
	 * Shared by the three getRandom methods below.
	 */
	public static Random random = new Random();

	public static int getRandom() {
		// The unsigned shift clears the sign bit, giving 0 to 2^31 - 1.
		return random.nextInt() >>> 1;
	}

	public static int getRandom(int max) {
		// Result lies in 0..max-1; max must be positive, as zero throws ArithmeticException from
		// the modulo.
		return (random.nextInt() >>> 1) % max;
	}

	public static int getRandomIn(int x, int y) {
		// Both ends are included, e.g. x = 3, y = 5 gives getRandom() % 3 + 3, one of 3, 4 or 5; y
		// must be at least x.
		return getRandom() % (y - x + 1) + x;
	}

	// 获取运营商信息

	public static int getSP(Activity activity) {
		// Prefixes 46000, 46002 and 46007 map to YI_DONG, 46001 to LIAN_TONG, 46003 and 46005 to
		// DIAN_XIN; any other or null id leaves this 0, equal to YI_DONG.
		int sp = 0;

		TelephonyManager telManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

		String sim_spi = telManager.getSubscriberId();
		if (sim_spi != null && (sim_spi.startsWith("46000") || sim_spi.startsWith("46002") || sim_spi.startsWith("46007"))) {

			// 中国移动
			sp = YI_DONG;

		} else if (sim_spi != null && sim_spi.startsWith("46001")) {

			// 中国联通

			sp = LIAN_TONG;

		} else if (sim_spi != null && (sim_spi.startsWith("46003") || sim_spi.startsWith("46005"))) {

			sp = DIAN_XIN;

		}

		return sp;
	}

	public static boolean getSPInChina(Activity activity) {
		TelephonyManager telManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

		String sim_spi = telManager.getSubscriberId();

		// True only for a non-null subscriber id starting with "46".
		if (sim_spi != null && sim_spi.startsWith("46")) {

			return true;

		} else {

			return false;

		}

	}

	public static File makeCapture(String path) throws IOException {
		return makeCapture(path, 1.0f);
	}

	public static File makeCapture(String path, float scale) throws IOException {
		if (!path.endsWith(".png")) {
			path += ".png";
		}
		int w = Gdx.graphics.getWidth(), h = Gdx.graphics.getHeight();
		int b[] = new int[w * h];

		// Bytes come in R, G, B, A order, four per pixel, with rows flipped so the first row is
		// the top of the screen.
		byte[] px = ScreenUtils.getFrameBufferPixels(true);

		for (int i = 0; i < b.length; i++) {
			int k = i << 2;
			// Moves alpha in front of red, turning each RGBA quartet into one ARGB int.
			b[i] = byteToInt2(px[k + 3], px[k], px[k + 1], px[k + 2]);
		}

		System.gc();

		Bitmap bitmap = Bitmap.createBitmap(b, w, h, Bitmap.Config.ARGB_8888);

		System.gc();

		if (scale != 1.0f) {
			// Scaled sizes are truncated, e.g. an 800x480 screen at 0.5 gives 400x240.
			int scaleWidth = (int) (w * scale);
			int scaleHeight = (int) (h * scale);

			Bitmap tempBitmap = Bitmap.createBitmap(scaleWidth, scaleHeight, Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(tempBitmap);
			Paint paint = new Paint();

			canvas.drawBitmap(bitmap, new Rect(0, 0, w, h), new Rect(0, 0, scaleWidth, scaleHeight), paint);

			// The full-size bitmap is released once its scaled copy has been drawn.
			bitmap.recycle();
			bitmap = tempBitmap;
		}

		File file = new File(path);
		// An existing file at the path is deleted before the PNG is written.
		if (file.exists()) {
			file.delete();
		}
		file.createNewFile();
		DataOutputStream outputStream = new DataOutputStream(new FileOutputStream(file));

		bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

		outputStream.close();

		bitmap.recycle();

		System.gc();

		return file;

	}

	public static boolean vibrate(Activity activity, int intensity) {
		Vibrator myVibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);

		// Pattern means wait 10 ms, then vibrate for intensity ms; repeat index -1 plays it once.
		// The method returns true in every case.
		long pattern[] = new long[] { 10, intensity };

		myVibrator.vibrate(pattern, -1);

		return true;
	}
}
