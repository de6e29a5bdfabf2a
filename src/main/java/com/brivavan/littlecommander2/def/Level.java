/*
 * Reads level definitions from Level.bin into static arrays. Each level's four spawn points and
 * four goal points come from Paths.paths rather than from the file. Paths.paths must already hold
 * a row for every level index, or an exception ends loading at that level.
 */
package com.brivavan.littlecommander2.def;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;

public class Level {

	public static int[] types;
	public static LevelBean[] datas;
	public static final int BYTE = 0;
	public static final int SHORT = 1;
	public static final int INT = 2;
	public static final int STRING = 3;

	public static class LevelBean {
		public String name;
		public String descript;
		public int flyType;
		public int money;
		public int waves;
		public String mapName;
		public int bornX[];
		public int bornY[];
		public int targetX[];
		public int targetY[];
		public int lives;
	}

	public static void load() {
		String url = Sys.defRoot + "Level.bin";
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
			datas = new LevelBean[count];
			i = 0;
			while (i < count) {
				int j = 0;
				LevelBean bean = new LevelBean();
				bean.name = dis.readUTF();
				bean.descript = dis.readUTF();
				bean.money = dis.readInt();
				bean.waves = dis.readInt();
				// 添加路径
				bean.mapName = dis.readUTF();
				bean.bornX = new int[4];
				bean.bornY = new int[4];
				bean.targetX = new int[4];
				bean.targetY = new int[4];

				int index = i;
				// Each path is an int array that starts with a spawn x, y and ends with a goal x,
				// y. The four slots cycle through the paths with j % ml, so two paths give 0, 1,
				// 0, 1.
				int ml = Paths.paths[index].length;
				int bl = bean.bornX.length;
				int tl = bean.targetX.length;
				j = 0;
				while (j < bl) {
					bean.bornX[j] = Paths.paths[index][j % ml][0];
					bean.bornY[j] = Paths.paths[index][j % ml][1];
					j++;
				}

				j = 0;
				while (j < tl) {
					bean.targetX[j] = Paths.paths[index][j
							% ml][Paths.paths[index][j % ml].length - 2];
					bean.targetY[j] = Paths.paths[index][j
							% ml][Paths.paths[index][j % ml].length - 1];
					j++;
				}

				// 添加路径结束
				bean.lives = dis.readInt();
				datas[i] = bean;
				i++;
			}

			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
