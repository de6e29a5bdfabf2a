/*
 * Holds a medal's finished flag, time, map and rank and serializes them to a stream or DataBase,
 * using LevelMedal's layout without the leading medal id int.
 */
package com.brivavan.littlecommander2.bean;

import com.brivavan.engine.storage.DataBase;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Medal {
	public int map;
	public int rank;
	public boolean finished;
	public long time;

	/**
	 * The field order here must match both write methods: boolean, long, int, int.
	 */
	public void read(DataInputStream dis) throws IOException {
		finished = dis.readBoolean();
		time = dis.readLong();
		map = dis.readInt();
		rank = dis.readInt();
	}

	public void write(DataBase data) {
		data.writeBoolean(finished);
		data.writeLong(time);
		data.writeInt(map);
		data.writeInt(rank);
	}

	public void write(DataOutputStream out) throws IOException {
		out.writeBoolean(finished);
		out.writeLong(time);
		out.writeInt(map);
		out.writeInt(rank);
	}
}
