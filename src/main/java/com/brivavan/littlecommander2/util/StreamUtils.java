/*
 * Serializes an object's public fields to a DataOutputStream and rebuilds a new instance from a
 * DataInputStream. Each field's encoding comes from the runtime type of its current value: long,
 * double, int, float, short, byte, String or byte array. The whole-object variants take the fields
 * in name order, while the variants with args use the given names in the given order, so a reader
 * must use the same variant and list as the writer. Errors are caught and printed rather than
 * thrown.
 */
package com.brivavan.littlecommander2.util;

import com.badlogic.gdx.Gdx;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Field;

public class StreamUtils {
	/**
	 * When true, every field read or written is logged at debug level under the tag lc2.
	 */
	static public boolean LOG_ON = false;
	
	/**
	 * Returns true at the first entry equal to str; an empty array gives false.
	 */
	private static boolean contains(String[] strs,String str){
		for(int i=0;i<strs.length;i++){
			if(strs[i].equals(str)){
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Reads exactly len bytes through a buffer of at most 8192, so storage grows only with bytes
	 * actually received; zero gives an empty array, a negative length an IOException and an early
	 * end of stream an EOFException.
	 */
	private static byte[] readBytes(DataInputStream dis, int len) throws IOException {
		if (len < 0) {
			throw new IOException("Invalid length: " + len);
		}
		int chunk = Math.min(len, 8192);
		ByteArrayOutputStream out = new ByteArrayOutputStream(chunk);
		byte[] buf = new byte[chunk];
		int remaining = len;
		while (remaining > 0) {
			int n = dis.read(buf, 0, Math.min(buf.length, remaining));
			if (n < 0) {
				throw new EOFException();
			}
			out.write(buf, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}

	/**
	 * type needs a public no-arg constructor, and the fresh instance's defaults decide each
	 * field's type, so a field that is null there, or of another type, consumes no bytes. Returns
	 * null if instantiation fails, otherwise the instance, partly filled if reading stopped
	 * midway.
	 */
	public static Object read(DataInputStream dis, Class type) {
		Object obj = null;
		try {
			obj = type.newInstance();
			
			Field[] fields = type.getFields();
			
			// Name order matches write(dos, obj), since getFields returns fields in no guaranteed
			// order.
			fields = sort(fields);
			
			for (int i = 0; i < fields.length; i++) {
				Object fieldObj = fields[i].get(obj);

				if (LOG_ON) Gdx.app.debug("lc2", "read " + fields[i].getName() + "");
				if (fieldObj instanceof Long) {
					long l = dis.readLong();
					if (LOG_ON) Gdx.app.debug("lc2", " = " + l);
					fields[i].set(obj, l);
				} else if (fieldObj instanceof Double) {
					double value = dis.readDouble();
					if (LOG_ON) Gdx.app.debug("lc2", " = " + value);
					fields[i].set(obj, value);
				} else if (fieldObj instanceof Integer) {
					int value = dis.readInt();
					if (LOG_ON) Gdx.app.debug("lc2", " = " + value);
					fields[i].set(obj, value);
				} else if (fieldObj instanceof Float) {
					float value = dis.readFloat();
					if (LOG_ON) Gdx.app.debug("lc2", " = " + value);
					fields[i].set(obj, value);
				} else if (fieldObj instanceof Short) {
					short value = dis.readShort();
					if (LOG_ON) Gdx.app.debug("lc2", " = " + value);
					fields[i].set(obj, value);
				} else if (fieldObj instanceof Byte) {
					byte value = dis.readByte();
					if (LOG_ON) Gdx.app.debug("lc2", " = " + value);
					fields[i].set(obj, value);
				} else if (fieldObj instanceof String) {
					String str = dis.readUTF();
					if (LOG_ON) Gdx.app.debug("lc2", " = " + str);
					fields[i].set(obj, str);
				} else if (fieldObj instanceof byte[]) {
					// A byte array is a 4-byte length followed by that many raw bytes.
					int len = dis.readInt();
					byte[] data = readBytes(dis, len);
					if (LOG_ON) Gdx.app.debug("lc2", " = " + data.length);
					fields[i].set(obj, data);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return obj;
	}
	
	/**
	 * Reads only the named fields, in args order; a name with no public field is skipped and reads
	 * nothing. Unlike the whole-object read, any exception yields null.
	 */
	public static Object read(DataInputStream dis, Class type, String[] args) {
		try {
			Object obj = type.newInstance();
			Field[] fields = type.getFields();
			for(int i=0;i<args.length;i++){
				boolean isMatch = false;
				
				for (int j = 0; j < fields.length; j++) {
					if(fields[j].getName().equals(args[i])){
						
						Object fieldObj = fields[j].get(obj);

						if (LOG_ON) Gdx.app.debug("lc2", "read " + fields[j].getName() + "");
						if (fieldObj instanceof Long) {
							long l = dis.readLong();
							if (LOG_ON) Gdx.app.debug("lc2", " = " + l);
							fields[j].set(obj, l);
						} else if (fieldObj instanceof Double) {
							double value = dis.readDouble();
							if (LOG_ON) Gdx.app.debug("lc2", " = " + value);
							fields[j].set(obj, value);
						} else if (fieldObj instanceof Integer) {
							int value = dis.readInt();
							if (LOG_ON) Gdx.app.debug("lc2", " = " + value);
							fields[j].set(obj, value);
						} else if (fieldObj instanceof Float) {
							float value = dis.readFloat();
							if (LOG_ON) Gdx.app.debug("lc2", " = " + value);
							fields[j].set(obj, value);
						} else if (fieldObj instanceof Short) {
							short value = dis.readShort();
							if (LOG_ON) Gdx.app.debug("lc2", " = " + value);
							fields[j].set(obj, value);
						} else if (fieldObj instanceof Byte) {
							byte value = dis.readByte();
							if (LOG_ON) Gdx.app.debug("lc2", " = " + value);
							fields[j].set(obj, value);
						} else if (fieldObj instanceof String) {
							String str = dis.readUTF();
							if (LOG_ON) Gdx.app.debug("lc2", " = " + str);
							fields[j].set(obj, str);
						} else if (fieldObj instanceof byte[]) {
							int len = dis.readInt();
							byte[] data = readBytes(dis, len);
							if (LOG_ON) Gdx.app.debug("lc2", " ========================== " + data.length);
							fields[j].set(obj, data);
						}
						
						isMatch = true;
						break;
					}
				}
				
				if(!isMatch){
					if(LOG_ON) Gdx.app.debug("lc2", "未知变量：" + args[i] + "，读取失败！");
				}
			}

			return obj;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Sorts in place by String.compareTo on names and returns the same array: for b, a, c the pass
	 * at i = 0 swaps b and a, giving a, b, c.
	 */
	private static Field[] sort(Field[] fields){
		for(int i=0;i<fields.length;i++){
			for(int j=i;j<fields.length;j++){
				Field obj1 = fields[i];
				Field obj2 = fields[j];
				
				if(obj1.getName().compareTo(obj2.getName())>0){
					fields[i] = obj2;
					fields[j] = obj1;
				}
			}
		}
		
		return fields;
	}

	/**
	 * Writes every public field in name order; a null field writes nothing, so the reader's fresh
	 * instance must hold null there too or the two sides fall out of step.
	 */
	public static void write(DataOutputStream dos, Object obj) {
		try {
			Field[] fields = obj.getClass().getFields();
			
			fields = sort(fields);

			for (int i = 0; i < fields.length; i++) {
				Object fieldObj = fields[i].get(obj);

				if (LOG_ON) Gdx.app.debug("lc2", "write " + fields[i].getName() + " = " + fieldObj);
				if (fieldObj instanceof Long) {
					dos.writeLong((Long) fieldObj);
				} else if (fieldObj instanceof Double) {
					dos.writeDouble((Double) fieldObj);
				} else if (fieldObj instanceof Integer) {
					dos.writeInt((Integer) fieldObj);
				} else if (fieldObj instanceof Float) {
					dos.writeFloat((Float) fieldObj);
				} else if (fieldObj instanceof Short) {
					dos.writeShort((Short) fieldObj);
				} else if (fieldObj instanceof Byte) {
					dos.writeByte((Byte) fieldObj);
				} else if (fieldObj instanceof String) {
					// writeUTF prefixes a 2-byte length, so a String over 65535 encoded bytes
					// throws; the exception is caught below and the stream is left partly written.
					dos.writeUTF((String) fieldObj);
				} else if (fieldObj instanceof byte[]) {
					byte[] data = (byte[]) fieldObj;
					dos.writeInt(data.length);
					dos.write(data);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes only the named fields in args order, matching read(dis, type, args) with the same
	 * list; unknown names are skipped and logged when LOG_ON.
	 */
	public static void write(DataOutputStream dos, Object obj, String[] args) {
		try {
			Field[] fields = obj.getClass().getFields();
			for(int i=0;i<args.length;i++){
				boolean isMatch = false;
				for (int j = 0; j < fields.length; j++) {
					if(fields[j].getName().equals(args[i])){
						Object fieldObj = fields[j].get(obj);

						if (LOG_ON) Gdx.app.debug("lc2", "write " + fields[j].getName() + " = " + fieldObj);
						if (fieldObj instanceof Long) {
							dos.writeLong((Long) fieldObj);
						} else if (fieldObj instanceof Double) {
							dos.writeDouble((Double) fieldObj);
						} else if (fieldObj instanceof Integer) {
							dos.writeInt((Integer) fieldObj);
						} else if (fieldObj instanceof Float) {
							dos.writeFloat((Float) fieldObj);
						} else if (fieldObj instanceof Short) {
							dos.writeShort((Short) fieldObj);
						} else if (fieldObj instanceof Byte) {
							dos.writeByte((Byte) fieldObj);
						} else if (fieldObj instanceof String) {
							dos.writeUTF((String) fieldObj);
						} else if (fieldObj instanceof byte[]) {
							byte[] data = (byte[]) fieldObj;
							dos.writeInt(data.length);
							dos.write(data);
						}
						
						isMatch = true;
						break;
					}
				}
				
				if(!isMatch){
					if(LOG_ON) Gdx.app.debug("lc2", "未知变量：" + args[i] + "，发送失败！");
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
