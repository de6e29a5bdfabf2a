/*
 * Stores string key/value pairs and reads them back as booleans, numbers or strings, returning a
 * caller-given default when a key is missing or its text won't parse. The constructor publishes
 * the newest object in the static instance field, which print reads. load and save share one
 * binary layout: an int count, then each key and value as UTF strings.
 */
package com.brivavan.littlecommander2.entity;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.storage.DataBase;

import java.io.DataInputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class StaticKeyValues implements Serializable {
	public HashMap<String, String> maps = new HashMap<String, String>();
	/**
	 * Set by the constructor, so it holds the most recently created object; print does nothing
	 * until one exists.
	 */
	public static StaticKeyValues instance;

	public StaticKeyValues() {
		instance = this;
	}

	public static void print() {
		if (instance == null) {
			return;
		}
		Iterator<Map.Entry<String, String>> iter = instance.maps.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			Object key = entry.getKey();
			Object val = entry.getValue();
			Gdx.app.debug("lc2", key + " - " + val);
		}
	}

	/**
	 * Boolean.parseBoolean does not throw: any text other than "true" in any letter case gives
	 * false, so defValue comes back only when the key is absent.
	 */
	public boolean getBoolean(String key, boolean defValue) {
		String value = maps.get(key);
		if (value != null) {
			try {
				return Boolean.parseBoolean(value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return defValue;
	}

	public double getDoubleValue(String key) {
		return getDoubleValue(key, 0);
	}

	/**
	 * Text that Double.parseDouble rejects, such as "abc", leaves defValue in place; the failure
	 * is only printed.
	 */
	public double getDoubleValue(String key, double defValue) {
		double result = defValue;
		String value = maps.get(key);
		if (value != null) {
			try {
				result = Double.parseDouble(value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public float getFloatValue(String key) {
		return getFloatValue(key, 0);
	}

	public float getFloatValue(String key, float defValue) {
		float result = defValue;
		String value = maps.get(key);
		if (value != null) {
			try {
				result = Float.parseFloat(value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public int getIntValue(String key) {
		return getIntValue(key, 0);
	}

	/**
	 * Integer.parseInt accepts whole numbers only, so a stored "1.5" falls back to defValue.
	 */
	public int getIntValue(String key, int defValue) {
		int result = defValue;
		String value = maps.get(key);
		if (value != null) {
			try {
				result = Integer.parseInt(value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public String getStringValue(String key) {
		return getStringValue(key, "");
	}

	/**
	 * Only a missing key gives defValue; any stored value is returned unchanged.
	 */
	public String getStringValue(String key, String defValue) {
		String value = maps.get(key);
		if (value != null) {
			return value;
		}
		return defValue;
	}

	/**
	 * The map is cleared first, so a read failure partway through leaves only the pairs read
	 * before it, and the error is only printed.
	 */
	public void load(DataInputStream dis) {
		try {
			maps.clear();
			int count = dis.readInt();
			for (int i = 0; i < count; i++) {
				String key = dis.readUTF();
				String value = dis.readUTF();
				maps.put(key, value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void put(String key, String value) {
		maps.put(key, value);
	}

	/**
	 * The count is written before the pairs so that load knows how many to read; pairs follow
	 * HashMap iteration order.
	 */
	public void save(DataBase out) {
		out.writeInt(maps.size());
		Iterator<Map.Entry<String, String>> iter = maps.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			Object key = entry.getKey();
			Object val = entry.getValue();
			out.writeUTF((String) key);
			out.writeUTF((String) val);
		}
	}

}
