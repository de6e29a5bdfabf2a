/*
 * Caches images by path in imgTable. On a miss, getImage loads the file from Sys.imgRoot plus the
 * path and stores it through putImage. putImage keeps the first image stored under a key but
 * returns its argument either way. clear empties the cache.
 */
package com.brivavan.engine.util;

import com.brivavan.engine.Sys;
import com.brivavan.j2me.lcdui.Image;

import java.util.Hashtable;

public abstract class ResManager {

	public Hashtable imgTable = new Hashtable();

	public void clear() {
		imgTable.clear();
	}

	public Image getImage(String imgPath) {
		if (imgTable.containsKey(imgPath))
			return (Image) imgTable.get(imgPath);
		else {
			Image img = Tool.getImage(Sys.imgRoot + imgPath);
			putImage(img, imgPath);
			return img;
		}

	}

	/**
	 * dummyCount is not read; this behaves exactly like getImage(String).
	 */
	public Image getImage(String imgPath, int dummyCount) {
		if (imgTable.containsKey(imgPath))
			return (Image) imgTable.get(imgPath);
		else {
			Image img = Tool.getImage(Sys.imgRoot + imgPath);
			putImage(img, imgPath);
			return img;
		}

	}

	public Image putImage(Image newImage, String reference) {
		if (!imgTable.containsKey(reference)) {
			imgTable.put(reference, newImage);
			return newImage;
		}
		return newImage;
	}
}
