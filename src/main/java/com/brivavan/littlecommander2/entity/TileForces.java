/*
 * Holds one tile's owning force, its owner's nick and avatar bytes, and three power totals indexed
 * by colour 0 to 2. saveAvatars writes the avatar bytes to an external file named after the tile
 * id, and initImage later loads that same file as a texture.
 */
package com.brivavan.littlecommander2.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.brivavan.j2me.lcdui.Image;

import java.io.DataOutputStream;
import java.io.Serializable;

public class TileForces implements Serializable {
	public int id;
	public int user_id;
	public String user_nick = "";
	public byte[] user_avatar = new byte[1];
	public Image avatar = new Image();
	public int force;

	public float power0, power1, power2;

	/**
	 * Colours other than 0, 1 and 2 are ignored.
	 */
	public void addPower(int color, float power) {
		if (color == 0) {
			power0 += power;
		} else if (color == 1) {
			power1 += power;
		} else if (color == 2) {
			power2 += power;
		}
	}

	/**
	 * Ties go to the lower index, so equal power0 and power1 give 0.
	 */
	public int getMaxPowerId() {
		if (power0 >= power1 && power0 >= power2) {
			return 0;
		} else if (power1 >= power0 && power1 >= power2) {
			return 1;
		} else if (power2 >= power0 && power2 >= power1) {
			return 2;
		}
		return 0;
	}

	/**
	 * Posted to the application thread because creating a Texture needs the GL context. avatar is
	 * null from the time the runnable starts, and it stays null if the nick is empty or the file
	 * fails to load.
	 */
	public void initImage() {
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				avatar = null;
				if (!user_nick.equals("")) {
					try {
						avatar = Image.createImage(new Texture(Gdx.files.external("brivavan/littlecommander2/force/tile" + id)));
						avatar.setLinear();
					} catch (Exception e) {
						avatar = null;
					}
				}
			}
		});

	}

	/**
	 * Keeps 70% of the largest power and zeroes the other two: 10, 4, 2 becomes 7, 0, 0, and the
	 * later checks then fail because 0 is less than 7.
	 */
	public void resetPower() {
		if (power0 >= power1 && power0 >= power2) {
			power0 *= 0.7f;
			power1 = power2 = 0;
		}
		if (power1 >= power0 && power1 >= power2) {
			power1 *= 0.7f;
			power0 = power2 = 0;
		}
		if (power2 >= power0 && power2 >= power1) {
			power2 *= 0.7f;
			power0 = power1 = 0;
		}
	}

	/**
	 * Creates the force directory if needed and overwrites tile+id with user_avatar; any error is
	 * printed and swallowed.
	 */
	public void saveAvatars() {
		try {
			FileHandle fh = Gdx.files.external("brivavan/littlecommander2/force/");
			if (!fh.exists()) {
				fh.mkdirs();
			}
			FileHandle avatarFh = Gdx.files.external("brivavan/littlecommander2/force/tile" + id);
			DataOutputStream dos = new DataOutputStream(Gdx.files.external("brivavan/littlecommander2/force/tile" + id).write(false));
			dos.write(user_avatar);
			dos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
