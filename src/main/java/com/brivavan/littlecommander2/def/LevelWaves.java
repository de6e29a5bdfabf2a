/*
 * Reads a wave table from the given file, with the same header layout as the other definition
 * files, and returns the record array.
 */
package com.brivavan.littlecommander2.def;

import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;

public class LevelWaves {

	public static int[] types;
	public static LevelWaveBean[] datas;

	public static LevelWaveBean[] load(String url) {
		try {
			DataInputStream dis = Tool.getDataInputStream(url);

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
			// The result is also kept in the static datas, so the next call replaces it. On a read
			// error, the earlier or partly filled array is returned.
			datas = new LevelWaveBean[count];
			i = 0;
			while (i < count) {
				LevelWaveBean bean = new LevelWaveBean();
				bean.wave = dis.readInt();
				bean.enemyId = dis.readInt();
				bean.sum = dis.readInt();
				bean.divide = dis.readInt();
				bean.hp = dis.readFloat();
				bean.entrance = dis.readInt();
				bean.delay = dis.readInt();
				bean.money = dis.readInt();
				datas[i] = bean;
				i++;

			}

			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return datas;
	}

}
