/*
 * Stores a tower's unlock flag, level and eight module slots. It sums the equipped modules' range,
 * speed and attack values from the ModuleBeans table into fractional bonuses, and serializes the
 * whole state to a stream or DataBase.
 */
package com.brivavan.littlecommander2.bean;

import com.brivavan.engine.storage.DataBase;
import com.brivavan.littlecommander2.def.ModuleBeans;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class TowerConfig {
	public boolean available;
	public int level;
	public int[] modules = new int[8];

	{
		// Slots start at -1, which means empty; the bonus getters skip -1 and use any other value
		// as an index into ModuleBeans.datas.
		for(int i=0;i<modules.length;i++){
			modules[i]=-1;
		}
	}

	/**
	 * 攻击范围百分比增加
	 */
	public float getRangeAddPercent() {
		float addnum = 0;
		for (int i = 0; i < modules.length; i++) {
			if(modules[i]==-1)continue;
			addnum+= ModuleBeans.datas[modules[i]].range;
		}
		// Module values are percentage points, so 0.01 turns the sum into a fraction: modules with
		// range 10 and 15 add up to 25, which is returned as 0.25.
		return addnum*0.01f;
	}

	/**
	 * 攻击速度百分比增加
	 */
	public float getSpeedAddPercent() {
		float addnum = 0;
		for (int i = 0; i < modules.length; i++) {
			if(modules[i]==-1)continue;
			addnum+= ModuleBeans.datas[modules[i]].speed;
		}
		return addnum*0.01f;
	}

	/**
	 * 攻击伤害百分比增加
	 */
	public float getPowerAddPercent() {
		float addnum = 0;
		for (int i = 0; i < modules.length; i++) {
			if(modules[i]==-1)continue;
			addnum+= ModuleBeans.datas[modules[i]].att;
		}
		return addnum*0.01f;
	}

	public TowerConfig() {
	}

	public void read(DataInputStream dis) throws IOException {
		available = dis.readBoolean();
		level = dis.readInt();
		for (int i = 0; i < modules.length; i++) {
			// Modules are stored as shorts, so ids must fit a signed 16-bit value; -1 survives the
			// round trip, and the read order matches both save methods.
			modules[i] = dis.readShort();
		}
	}

	public void save(DataBase data) {
		data.putBool(available);
		data.putInt(level);
		for (int i = 0; i < modules.length; i++) {
			data.putShort(modules[i]);
		}
	}

	public void save(DataOutputStream out) throws IOException {
		out.writeBoolean(available);
		out.writeInt(level);
		for (int i = 0; i < modules.length; i++) {
			out.writeShort(modules[i]);
		}
	}
}
