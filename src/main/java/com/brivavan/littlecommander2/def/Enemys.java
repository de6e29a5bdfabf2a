/*
 * Reads enemy definitions from Enemys.bin into the static types and datas arrays, which stay as
 * the shared lookup after load returns.
 */
package com.brivavan.littlecommander2.def;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;

public class Enemys {

	public static int[] types;
	public static EnemysBean[] datas;
	public static final int BYTE = 0;
	public static final int SHORT = 1;
	public static final int INT = 2;
	public static final int STRING = 3;

	public static class EnemysBean {
		public int id;
		public String name;
		public String descript;
		public String anim;
		public byte life;
		public int hp;
		public int walkType;
		public float speed;
		public int money;
		public int score;
	}

	public static void load() {
		String url = Sys.defRoot + "Enemys.bin";
		try {
			DataInputStream dis = Tool.getDataInputStream(url);

			// File layout is an int count of one-byte type codes, then an int record count
			// followed by the records.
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
			datas = new EnemysBean[count];
			i = 0;
			while (i < count) {
				EnemysBean bean = new EnemysBean();
				// Ids come from the record's position, not from the file.
				bean.id = i;
				bean.name = dis.readUTF();
				bean.descript = dis.readUTF();
				bean.anim = dis.readUTF();
				// Fields are read in file order, not declaration order: walkType comes after
				// money, so reordering these reads shifts every later field.
				bean.life = dis.readByte();
				bean.hp = dis.readInt();
				bean.speed = dis.readFloat();
				bean.money = dis.readInt();
				bean.walkType = dis.readInt();
				bean.score = dis.readInt();
				datas[i] = bean;
				i++;
			}

			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
