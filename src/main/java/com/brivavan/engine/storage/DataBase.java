/*
 * Typed values go into an in-memory buffer through the put and write methods, and storeRec writes
 * the whole buffer to a file on external storage at databasePath plus databaseName. With
 * anti-crack enabled, storeRec appends a 16-byte MD5 of the buffer, and isLegal checks that
 * trailer on reading. getRec loads the whole file; getDataInputStream wraps it unchanged, while
 * getCrackedRec and getCrackedInputStream strip a valid trailer first. Path and name are joined
 * with no separator, so any separator must already be part of one of the strings.
 */
package com.brivavan.engine.storage;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.util.CatMD5;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DataBase {

	private String databasePath;
	protected ByteArrayOutputStream byteOut;
	protected DataOutputStream dataOut;
	/**
	 * Set only through setAntiCrack. It decides whether storeRec appends the MD5 trailer and
	 * whether the instance isLegal checks it.
	 */
	private boolean anti;
	private String databaseName;

	/**
	 * Leaves the paths and the buffer unset, so this form only works where a subclass constructor
	 * assigns them.
	 */
	public DataBase() {

	}

	/**
	 * Creates the directory at once and starts an empty buffer; the file itself is not touched
	 * until storeRec.
	 */
	public DataBase(String name, String fileName) {
		databasePath = name;
		databaseName = fileName;
		if (!Gdx.files.external(databasePath).exists()) Gdx.files.external(databasePath).mkdirs();
		byteOut = new ByteArrayOutputStream();
		dataOut = new DataOutputStream(byteOut);
	}

	/**
	 * Treats the last 16 bytes as an MD5 of everything before them, hashing those bytes decoded as
	 * a String in the platform charset, as storeRec does. For a 40-byte record, bytes 0 to 23 are
	 * hashed and compared with bytes 24 to 39. Null gives false. Input shorter than 16 bytes
	 * throws on the negative array size, which is caught, so it also gives false.
	 */
	public static boolean isLegal(byte b[]) {
		if (b == null) return false;
		try {
			DataInputStream di = new DataInputStream(new ByteArrayInputStream(b));
			byte temp[] = new byte[di.available() - 16];
			byte md5[] = new byte[16];
			di.read(temp, 0, temp.length);
			di.read(md5, 0, md5.length);
			byte md5_[] = CatMD5.getMD5(new String(temp, 0, temp.length));
			for (int i = 0; i < md5_.length; i++) {
				if (md5_[i] != md5[i]) return false;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public void delete() {
		if (Gdx.files.external(databasePath + databaseName).exists()) Gdx.files.external(databasePath + databaseName).delete();
	}

	public boolean exists() {
		return Gdx.files.external(databasePath + databaseName).exists();
	}

	/**
	 * 返回反作弊处理后的裸数据
	 */
	public DataInputStream getCrackedInputStream() {
		byte[] by = getCrackedRec();
		// A null from getRec passes through getCrackedRec, so a missing file gives null here
		// rather than an empty stream.
		if (by == null) return null;
		return new DataInputStream(new ByteArrayInputStream(by));
	}

	/**
	 * Same trimming rule as getCrackedInputStream: the last 16 bytes are dropped only when
	 * the stored data carries a valid MD5 trailer.
	 */
	public byte[] getCrackedRec() {
		byte[] by = getRec();
		if (isLegal(by)) {
			byte[] n_by = new byte[by.length - 16];
			System.arraycopy(by, 0, n_by, 0, n_by.length);
			return n_by;
		}
		return by;
	}

	public DataInputStream getDataInputStream() {
		byte[] by = getRec();
		if (by == null) return null;
		return new DataInputStream(new ByteArrayInputStream(by));
	}

	/**
	 * Any read failure, such as a missing file, is printed and gives null, while an existing empty
	 * file gives a zero-length array. The directory is created as a side effect.
	 */
	public byte[] getRec() {
		if (!Gdx.files.external(databasePath).exists()) Gdx.files.external(databasePath).mkdirs();
		byte[] ass_r = null;
		DataInputStream is = null;
		try {
			is = new DataInputStream(Gdx.files.external(databasePath + databaseName).read());
			ass_r = new byte[is.available()];
			is.readFully(ass_r);
			is.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ass_r;
	}

	/**
	 * The static check applied to this instance's file. With anti-crack off it returns true
	 * without reading; otherwise it loads the record through getRec, so a subclass override
	 * decides which file is checked.
	 */
	public boolean isLegal() {
		if (anti) {
			byte[] b = getRec();
			if (b == null) return false;
			try {
				DataInputStream di = new DataInputStream(new ByteArrayInputStream(b));
				byte temp[] = new byte[di.available() - 16];
				byte md5[] = new byte[16];
				di.read(temp, 0, temp.length);
				di.read(md5, 0, md5.length);
				byte md5_[] = CatMD5.getMD5(new String(temp, 0, temp.length));
				for (int i = 0; i < md5_.length; i++) {
					if (md5_[i] != md5[i]) return false;
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
		return true;
	}

	public void mk() {

	}

	/**
	 * The put and write families both append to the same buffer in big-endian DataOutputStream
	 * format. Readers must consume the values in the same order and with the same types.
	 */
	public void putBool(boolean bb) {
		try {
			dataOut.writeBoolean(bb);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void putByte(byte b) {
		try {
			dataOut.writeByte(b);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the low 8 bits of the int are kept, so 300 is stored as 44.
	 */
	public void putByte(int b) {
		try {
			dataOut.writeByte(b);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void putByte(short b) {
		try {
			dataOut.writeByte(b);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void putByteArray(byte b[]) {
		try {
			dataOut.write(b);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void putChar(char c) {
		try {
			dataOut.writeChar(c);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void putFloat(float f) {
		try {
			dataOut.writeFloat(f);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void putInt(int i) {
		try {
			dataOut.writeInt(i);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void putLong(long i) {
		try {
			dataOut.writeLong(i);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void putShort(int i) {
		try {
			dataOut.writeShort(i);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void putShort(short s) {
		try {
			dataOut.writeShort(s);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * writeUTF writes a two-byte length first. A string whose modified UTF-8 form is longer than
	 * 65535 bytes throws UTFDataFormatException, which is printed, and the value is skipped.
	 */
	public void putUTF(String s) {
		try {
			dataOut.writeUTF(s);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setAntiCrack(boolean b) {
		anti = b;
	}

	/**
	 * Flushes the buffer, appends the MD5 of its current contents when anti-crack is on, then
	 * replaces the file in full, since write(false) does not append. The hash is taken before the
	 * trailer is written, which is the layout isLegal expects. Both buffer streams are closed
	 * afterwards, but the buffer is not reset.
	 */
	public void storeRec() {
		DataOutputStream out;

		try {
			if (!Gdx.files.external(databasePath).exists()) Gdx.files.external(databasePath).mkdirs();
			dataOut.flush();
			byteOut.flush();
			if (anti) {
				// byteOut.toString() decodes with the platform charset, matching the new String
				// decoding in isLegal. Both sides must keep the same conversion, or valid files
				// stop verifying.
				byte[] c = CatMD5.getMD5(byteOut.toString());
				dataOut.write(c);
			}
			dataOut.flush();
			byteOut.flush();
			byte[] byteStream = byteOut.toByteArray();
			out = new DataOutputStream(Gdx.files.external(databasePath + databaseName).write(false));
			out.write(byteStream);
			out.flush();
			out.close();

			byteOut.close();
			dataOut.close();
			Gdx.app.debug("cat-engine", "Database store to " + Gdx.files.absolute(databasePath + databaseName).path() + " successful!");
		} catch (Exception e) {
			e.printStackTrace();
			Gdx.app.debug("cat-engine", "Database store to " + Gdx.files.absolute(databasePath + databaseName).path() + " failed!");
		}

	}

	public void writeBoolean(boolean v) {
		try {
			dataOut.writeBoolean(v);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void writeByte(byte v) {
		try {
			dataOut.writeByte(v);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void writeByte(int v) {
		try {
			dataOut.writeByte(v);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void writeByte(short v) {
		try {
			dataOut.writeByte(v);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void writeChar(char v) {
		try {
			dataOut.writeChar(v);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void writeFloat(float v) {
		try {
			dataOut.writeFloat(v);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void writeInt(int v) {
		try {
			dataOut.writeInt(v);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void writeLong(long v) {
		try {
			dataOut.writeLong(v);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void writeShort(int v) {
		try {
			dataOut.writeShort(v);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void writeShort(short v) {
		try {
			dataOut.writeShort(v);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void writeUTF(String v) {
		try {
			dataOut.writeUTF(v);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
