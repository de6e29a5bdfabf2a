/*
 * Holds server-supplied settings as string pairs and parses them into the requested type on each
 * getter call. Each construction publishes itself in the static instance, which print() reads.
 * save writes the entry count and then UTF key/value pairs to a DataBase; load reads that layout
 * back from a DataInputStream, replacing the current entries. Scalar getters fall back to their
 * default on a missing or unparseable value, while array getters return null for a missing key.
 */
package com.brivavan.remote.servervars;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.storage.DataBase;

import java.io.DataInputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class StaticValues implements Serializable {
	public HashMap<String, String> maps = new HashMap<String, String>();
	/**
	 * Overwritten by every new StaticValues, so it refers to the most recent one.
	 */
	public static StaticValues instance;

	public StaticValues() {
		instance = this;
	}

	public void put(String key, String value) {
		maps.put(key, value);
	}

	public String getStringValue(String key) {
		return getStringValue(key, "");
	}

	public String getStringValue(String key, String def) {
		String value = maps.get(key);
		if (value != null) {
			return value;
		} else {
			return def;
		}
	}

	public String[] getStringArrayValue(String key) {
		String value = maps.get(key);
		String[] strs = null;
		if (value != null) {
			// Splits on commas without trimming; String.split drops trailing empty pieces, so
			// "a,b," gives two elements.
			strs = value.split(",");
		}
		return strs;
	}

	public int getIntValue(String key) {
		return getIntValue(key, 0);
	}

	public int getIntValue(String key, int def) {
		String value = maps.get(key);
		if (value != null) {
			try {
				return Integer.parseInt(value);
			} catch (Exception e) {
				e.printStackTrace();
				return def;
			}
		} else {
			return def;
		}
	}

	public int[] getIntArrayValue(String key) {
		String value = maps.get(key);
		int[] strs = null;
		if (value != null) {
			String[] s = value.split(",");
			strs = new int[s.length];
			for (int i = 0; i < strs.length; i++) {
				// An unparseable element is left at 0, and Integer.parseInt does not trim, so "4,
				// 5" gives [4, 0].
				try {
					int x = Integer.parseInt(s[i]);
					strs[i] = x;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return strs;
	}

	public float getFloatValue(String key) {
		return getFloatValue(key, 0);
	}

	public float getFloatValue(String key, float def) {
		String value = maps.get(key);
		if (value != null) {
			try {
				return Float.parseFloat(value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return def;
	}

	public float[] getFloatArrayValue(String key) {
		String value = maps.get(key);
		float[] strs = null;
		if (value != null) {
			String[] s = value.split(",");
			strs = new float[s.length];
			for (int i = 0; i < strs.length; i++) {
				try {
					// Float.parseFloat trims whitespace, so "1.5, 2" gives [1.5, 2.0]; a bad
					// element stays 0.0.
					float x = Float.parseFloat(s[i]);
					strs[i] = x;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return strs;
	}

	public double getDoubleValue(String key) {
		return getDoubleValue(key, 0);
	}

	public double getDoubleValue(String key, double def) {
		String value = maps.get(key);
		if (value != null) {
			try {
				return Double.parseDouble(value);
			} catch (Exception e) {
				e.printStackTrace();
				return def;
			}
		}
		return def;
	}
	
	public boolean getBoolean(String key, boolean def) {
		boolean s = false;
		String value = maps.get(key);
		if(value != null) {
			try {
				// parseBoolean does not throw: any text other than "true", ignoring case, yields
				// false rather than def, so "yes" gives false.
				s = Boolean.parseBoolean(value);
			} catch (Exception e) {
				e.printStackTrace();
				s = def;
			}
		} else {
			s = def;
		}
		return s;
	}

	public void save(DataBase dataBase) {
		// Count first, then pairs, which is exactly the order load reads them in.
		dataBase.writeInt(maps.size());
		Iterator<Map.Entry<String, String>> it = maps.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> e = it.next();
			String key = e.getKey();
			String value = e.getValue();
			dataBase.writeUTF(key);
			dataBase.writeUTF(value);
		}
	}

	public void load(DataInputStream in) {
		try {
			// Cleared first; if reading fails partway, the map keeps only the pairs read before
			// the failure.
			maps.clear();
			int length = in.readInt();
			for (int i = 0; i < length; i++) {
				String key = in.readUTF();
				String value = in.readUTF();
				maps.put(key, value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void print() {
		// Nothing is printed until some instance has been constructed.
		if (instance == null)
			return;
		Iterator<Map.Entry<String, String>> it = instance.maps.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> e = it.next();
			String key = e.getKey();
			String value = e.getValue();
			Gdx.app.debug("lc2", key + " = " + value);
		}
	}
}
