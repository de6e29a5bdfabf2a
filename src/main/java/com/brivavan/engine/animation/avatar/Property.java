/*
 * Holds one named, typed value and moves it through a binary stream. read and write mirror each
 * other: the UTF name, then the int type tag, then only the payload field that matches the tag. A
 * record written by write is therefore read back by read in the same order. A tag outside the six
 * constants carries no payload in either direction, since neither switch has a default.
 */
package com.brivavan.engine.animation.avatar;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Property {

	public static final int BOOLEAN = 0;
	public static final int BYTE = 1;
	public static final int SHORT = 2;
	public static final int INT = 3;
	public static final int STRING = 4;
	public static final int BINARY = 5;
	
	public String data_name;
	
	public int type = BOOLEAN;
	
	public boolean data_bool;
	public byte data_byte;
	public short data_short;
	public int data_int;
	public String data_str;
	public byte[] data_binary;
	
	public void read(DataInputStream in) throws IOException {
		data_name = in.readUTF();
		type = in.readInt();
		switch (type) {
		case BOOLEAN:
			data_bool = in.readBoolean();
			break;
		case BYTE:
			data_byte = in.readByte();
			break;
		case SHORT:
			data_short = in.readShort();
			break;
		case INT:
			data_int = in.readInt();
			break;
		case STRING:
			data_str = in.readUTF();
			break;
		case BINARY:
			int len = in.readInt();
			data_binary = new byte[len];
			in.readFully(data_binary);
			break;
		}
	}
	
	public void write(DataOutputStream out) throws IOException {
		out.writeUTF(data_name);
		out.writeInt(type);
		switch (type) {
		case BOOLEAN:
			out.writeBoolean(data_bool);
			break;
		case BYTE:
			out.writeByte(data_byte);
			break;
		case SHORT:
			out.writeShort(data_short);
			break;
		case INT:
			out.writeInt(data_int);
			break;
		case STRING:
			out.writeUTF(data_str);
			break;
		// A binary payload is prefixed with its int length so that read can size the array before
		// readFully. write dereferences data_binary here, so it must be set when type is BINARY.
		case BINARY:
			out.writeInt(data_binary.length);
			out.write(data_binary);
			break;
		}
	}
}
