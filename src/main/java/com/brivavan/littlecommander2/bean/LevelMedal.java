/*
 * Holds one level medal record (medal id, finished flag, time, map and rank) and copies it to or
 * from a binary stream or a DataBase in one fixed field order.
 */
package com.brivavan.littlecommander2.bean;

import com.brivavan.engine.storage.DataBase;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class LevelMedal {
	/***
	 * 勋章种类
	 */
	public int medalId;
	public int map;
	public int rank;
	public boolean finished;
	public long time;

	public static int[] defaultId = { 0, 2, 6, 9, 15, 22, 14 };

	/**
	 * Reads medalId, finished, time, map, rank, the order both write methods use rather than the
	 * declaration order; a change on either side breaks records written by the other.
	 */
	public void read(DataInputStream dis) throws IOException {
		medalId = dis.readInt();
		finished = dis.readBoolean();
		time = dis.readLong();
		map = dis.readInt();
		rank = dis.readInt();
	}

	public void write(DataBase data) {
		data.writeInt(medalId);
		data.writeBoolean(finished);
		data.writeLong(time);
		data.writeInt(map);
		data.writeInt(rank);
	}

	public void write(DataOutputStream out) throws IOException {
		out.writeInt(medalId);
		out.writeBoolean(finished);
		out.writeLong(time);
		out.writeInt(map);
		out.writeInt(rank);
	}
}
