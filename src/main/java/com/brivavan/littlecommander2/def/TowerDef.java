/*
 * Reads tower definitions from Tower.bin into static arrays. Each tower carries seven three-entry
 * arrays of per-level stats.
 */
package com.brivavan.littlecommander2.def;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;

public class TowerDef {

	public static int[] types;
	public static TowerBean[] datas;
	public static final int BYTE = 0;
	public static final int SHORT = 1;
	public static final int INT = 2;
	public static final int STRING = 3;

	public static class TowerBean {
		public String name;
		public String descript;
		/** 占位 */
		public byte area;
		/** 动画 */
		public String anim;
		/** 子弹类型 */
		public int bulletType;
		/** 造价 */
		public int buildMoney;
		public int[] maxatt;
		public int[] maxsight;
		public int[] delay;
		public int[] money;

		public int[] slowTime;
		public float[] slowEff;
		public int[] hurtRange;
	}

	public static void load() {
		String url = Sys.defRoot + "Tower.bin";
		try {
			DataInputStream dis = Tool.getDataInputStream(url);

			// The header is an int count of one-byte type codes, followed by an int tower count.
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
			datas = new TowerBean[count];
			i = 0;
			while (i < count) {
				TowerBean bean = new TowerBean();
				// Fixed fields come first, then the per-level arrays in the order maxatt,
				// maxsight, delay, money, slowTime, slowEff, hurtRange.
				bean.name = dis.readUTF();
				bean.descript = dis.readUTF();
				bean.area = dis.readByte();
				bean.anim = dis.readUTF();
				bean.bulletType = dis.readInt();
				bean.buildMoney = dis.readInt();

				// Each array holds exactly 3 values, so after the fixed fields a record takes 7 *
				// 3 * 4 = 84 bytes. The file stores no per-array length, so a different count
				// shifts every later read.
				bean.maxatt = new int[3];

				int j = 0;
				while (j < bean.maxatt.length) {
					bean.maxatt[j] = dis.readInt();
					j++;
				}

				bean.maxsight = new int[3];

				j = 0;
				while (j < bean.maxsight.length) {
					bean.maxsight[j] = dis.readInt();
					j++;
				}

				bean.delay = new int[3];

				j = 0;
				while (j < bean.delay.length) {
					bean.delay[j] = dis.readInt();
					j++;
				}

				bean.money = new int[3];

				j = 0;
				while (j < bean.money.length) {
					bean.money[j] = dis.readInt();
					j++;
				}

				bean.slowTime = new int[3];

				j = 0;
				while (j < bean.slowTime.length) {
					bean.slowTime[j] = dis.readInt();
					j++;
				}

				bean.slowEff = new float[3];

				j = 0;
				while (j < bean.slowTime.length) {
					// slowEff is the only float array; the rest are ints.
					bean.slowEff[j] = dis.readFloat();
					j++;
				}

				bean.hurtRange = new int[3];

				j = 0;
				while (j < bean.hurtRange.length) {
					bean.hurtRange[j] = dis.readInt();
					j++;
				}

				datas[i] = bean;
				i++;
			}

			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
