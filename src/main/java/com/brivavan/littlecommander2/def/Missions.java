/*
 * Reads mission definitions from MIssions.bin into the static types and datas arrays.
 */
package com.brivavan.littlecommander2.def;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;

public class Missions {

	public static int[] types;
	public static MIssionsBean[] datas;
	public static final int BYTE = 0;
	public static final int SHORT = 1;
	public static final int INT = 2;
	public static final int STRING = 3;

	public static class MIssionsBean {
		public int missionLevel;
		public int missionType;
		public int time;
		public int sum;
		public int type1;
		public int reward;
	}

	public static void load() {
		String url = Sys.defRoot + "MIssions.bin";
		try {
			DataInputStream dis = Tool.getDataInputStream(url);

			// The header is an int count of one-byte type codes, each widened to int, followed by
			// an int record count.
			int typeSize = dis.readInt();
			types = new int[typeSize];
			int i = 0;
			int typeId = 0;
			while (i < types.length) {
				typeId = dis.readByte();
				types[i] = typeId;
				i++;
			}

			int count = dis.readInt();
			datas = new MIssionsBean[count];
			i = 0;
			while (i < count) {
				MIssionsBean bean = new MIssionsBean();
				// Each record is six ints in exactly this order, 24 bytes, so a count of 10 takes
				// 240 bytes after the header.
				bean.missionLevel = dis.readInt();
				bean.missionType = dis.readInt();
				bean.time = dis.readInt();
				bean.sum = dis.readInt();
				bean.type1 = dis.readInt();
				bean.reward = dis.readInt();
				datas[i] = bean;
				i++;
			}

			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
