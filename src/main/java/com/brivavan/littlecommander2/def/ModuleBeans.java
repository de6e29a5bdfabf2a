/*
 * Reads module definitions from Module.bin into static arrays and lets each module be classified
 * by its largest stat.
 */
package com.brivavan.littlecommander2.def;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.AntiCrackNum;
import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;

public class ModuleBeans {

	public static int[] types;
	public static ModuleBean[] datas;
	public static final int BYTE = 0;
	public static final int SHORT = 1;
	public static final int INT = 2;
	public static final int STRING = 3;

	public static class ModuleBean {
		public int id;
		public String name;
		/** 科技屏蔽 */
		public int tech;
		public int type;

		public float att;
		public float range;
		public float speed;

		public int coinType;
		public AntiCrackNum price;
		
		/**
		 * A stat counts as main only when it is strictly greater than both others. Ties make all
		 * three checks false, for example att 5, range 5, speed 3.
		 */
		public boolean isAttMainType(){
			return att>range&&att>speed;
		}
		
		public boolean isRangeMainType(){
			return range>att&&range>speed;
		}
		
		public boolean isSpeedMainType(){
			return speed>range&&speed>att;
		}

	}

	public static void load() {
		String url = Sys.defRoot + "Module.bin";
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
			datas = new ModuleBean[count];
			i = 0;
			while (i < count) {
				ModuleBean bean = new ModuleBean();
				// Ids are taken from record order.
				bean.id = i;
				bean.name = dis.readUTF();
				bean.tech = dis.readInt();
				bean.type = dis.readInt();
				bean.att = dis.readFloat();
				bean.range = dis.readFloat();
				bean.speed = dis.readFloat();
				bean.coinType = dis.readInt();
				// The price int is wrapped in AntiCrackNum as it is read, so callers get price
				// through that object.
				bean.price=new AntiCrackNum(dis.readInt());
				
				datas[i] = bean;
				i++;
				
				
			}

			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
