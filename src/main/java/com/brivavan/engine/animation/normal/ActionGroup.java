/*
 * Loads a sprite animation file into images, modules, frames and actions, in that order, because
 * each later section refers back to the earlier ones by index. Images are shared between groups
 * through a static cache of three parallel vectors holding path, image and reference count. Each
 * load adds to the counts, clear subtracts from them, and an image is recycled when its count
 * reaches zero. The class also keeps a growable array of the players registered on the group.
 */
package com.brivavan.engine.animation.normal;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Image;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class ActionGroup {

	public final static String DEF_ENABLE_ACTION_OFFSET = "enableActionOffset";
	public final static String DEF_ENABLE_FREE_ROTATE = "enableFreeRotate";
	public final static String DEF_ENABLE_AVATAR = "enableAvatar";
	public final static String DEF_ENABLE_LONG_IMAGE_ARRAY = "long-image-array";

	public String path;
	/**
	 * These three vectors must stay aligned: entry i of each describes the same image path.
	 */
	private static Vector<String> textureKeys = new Vector<String>();
	private static Vector<Image> textureBuffers = new Vector<Image>();
	private static Vector<Integer> textureSums = new Vector<Integer>();

	public Image[] imgSource;
	public String[] imgPath;
	public Module[] modules;
	public Frame[] frames;
	public Action[] actions;

	public int PLAYER_BUFF_SIZE = 16;
	/**
	 * Slots can hold null after removePlayer; addPlayer refills such slots only once
	 * playerBuffIndex has reached the buffer size.
	 */
	public Playerr[] players = new Playerr[PLAYER_BUFF_SIZE];

	public int playerBuffIndex = 0;
	public boolean isLinkFile;

	public boolean enableFreeRotate;
	public boolean longImageArray;

	public boolean enableActionOffset;

	public boolean enableAvatar;

	@Deprecated
	public boolean smooth;

	private boolean cleared;

	public ActionGroup() {

	}

	public ActionGroup(String fileName, boolean enableFreeRotate) {
		path = fileName;

		this.enableFreeRotate = enableFreeRotate;

		try {
			DataInputStream dis = Tool.getDataInputStream(fileName);
			read(dis, enableFreeRotate);
			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ActionGroup(String fileName, boolean enableFreeRotate, boolean longImageArray) {
		path = fileName;

		this.enableFreeRotate = enableFreeRotate;

		this.longImageArray = longImageArray;

		try {

			if (Global.ENABLE_LOG)
				System.out.println("Load ActionGroup " + fileName);
			DataInputStream dis = Tool.getDataInputStream(fileName);
			read(dis, enableFreeRotate);
			dis.close();
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Recycles every cached image and empties all three vectors, whatever the reference counts
	 * are.
	 */
	public static void clearAll() {
		textureKeys.clear();
		for (int i = 0; i < textureBuffers.size(); i++) {
			textureBuffers.get(i).recycle();
		}
		textureBuffers.clear();
		textureSums.clear();
	}

	/** 调试用方法* */
	public static void printMemoryUse() {
		Gdx.app.setLogLevel(Application.LOG_DEBUG);
		Gdx.app.debug("cat-engine", "================MEMORY USE(ActionGroup)===================");
		Gdx.app.debug("cat-engine", "Auth datas with:" + textureKeys.size() + " " + textureBuffers.size() + " " + textureSums.size());
		for (int i = 0; i < textureKeys.size(); i++) {
			Gdx.app.debug("cat-engine", "name: [" + textureKeys.get(i) + "], instance = " + textureSums.get(i));
		}

		Gdx.app.debug("cat-engine", "=======================END OF PRINT==========================");
		Gdx.app.setLogLevel(Application.LOG_NONE);
	}

	private void read(DataInputStream dis, boolean enableLowMemory) {
		int imgNumber;
		try {
			int k = 0;

			// The image count is a full int in long-image-array files and one unsigned byte
			// otherwise.
			if (longImageArray) {
				imgNumber = dis.readInt();
			} else {
				imgNumber = dis.readByte();
				// Restores the unsigned value of the byte: -56 becomes 200.
				if (imgNumber < 0)
					imgNumber += 256;
			}
			imgPath = new String[imgNumber];
			imgSource = new Image[imgNumber];
			for (int i = 0; i < imgNumber; i++) {
				imgPath[i] = Sys.spriteRoot + dis.readUTF() + Sys.imageSuffix;

				// A duplicate path is only logged. It still goes through the cache, so it takes a
				// second reference to the same image.
				for (k = 0; k < i; k++) {
					if (imgPath[i].equals(imgPath[k]))
						Gdx.app.error("cat-engine", "Sprite Image Duplicate " + imgPath[i]);
				}

				Image img = getTextureFromBuffer(imgPath[i]);
				imgSource[i] = img;
			}

			// module
			short size = dis.readShort(); // 模块数
			modules = new Module[size];
			for (int i = 0; i < size; i++) {
				modules[i] = new Module();
				modules[i].read(i, dis, this, longImageArray);
				// Each module cuts its own rectangle out of the texture of the image it names.
				// This needs imgIndex, which module read sets first.
				modules[i].setTextureRegion(new TextureRegion(imgSource[modules[i].imgIndex].texture, modules[i].x, modules[i].y, modules[i].width, modules[i].height));
				modules[i].image = imgSource[modules[i].imgIndex];
			}

			// frame
			size = dis.readShort(); // 帧数
			frames = new Frame[size];
			for (int i = 0; i < size; i++) {
				frames[i] = new Frame(this);
				frames[i].read(i, dis, this);
			}

			// action
			size = dis.readShort(); // 动作数
			actions = new Action[size];
			for (int i = 0; i < size; i++) {
				actions[i] = new Action();
				actions[i].read(i, dis, this);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addPlayer(Playerr p) {
		int index = playerBuffIndex;
		// Once the append index reaches the buffer size, an empty slot is reused if there is one.
		// Otherwise the array doubles: at 16 it grows to 32, the new player goes into slot 16, and
		// the index becomes 17.
		if (index == PLAYER_BUFF_SIZE) {
			for (int i = 0; i < players.length; i++) {
				if (players[i] == null) {
					players[i] = p;
					return;
				}
			}

			PLAYER_BUFF_SIZE = PLAYER_BUFF_SIZE << 1;
			Playerr[] p2 = new Playerr[PLAYER_BUFF_SIZE];
			System.arraycopy(players, 0, p2, 0, players.length);
			players = p2;
			players[PLAYER_BUFF_SIZE >> 1] = p;

			playerBuffIndex++;
		} else {
			players[playerBuffIndex++] = p;
		}
	}

	public void clear() {
		if (cleared)// 保证不被重复clear
			return;
		// This flag makes a second call do nothing, so reference counts are never reduced twice
		// for one load.
		cleared = true;

		Vector<String> v1 = new Vector<String>();
		Vector<Image> v2 = new Vector<Image>();
		Vector<Integer> v3 = new Vector<Integer>();

		Gdx.app.debug("cat-engine", "clear " + path + " - " + textureKeys.size() + " " + textureBuffers.size() + " " + textureSums.size());

		for (int i = 0; i < imgPath.length; i++) {
			for (int j = 0; j < textureKeys.size(); j++) {
				if (textureKeys.get(j).equals(imgPath[i])) {
					// 引用次数为1时释放图片，大于1时只减少引用次数
					if (textureSums.size() > j) {
						if (textureSums.get(j) == 1) {
							v1.add(textureKeys.get(j));
							v2.add(textureBuffers.get(j));
							v3.add(j);
							textureSums.set(j, 0);
							imgSource[i].recycle();
						} else if (textureSums.get(j) > 1) {
							textureSums.set(j, textureSums.get(j) - 1);
						}
					} else {
						Gdx.app.error("cat-engine", "===========================================================Clear Image Error " + path);
					}

					break;
				}
			}
		}

		// Marked keys and images are removed by value. Zero-count entries are then dropped
		// separately, which keeps the three vectors aligned.
		textureKeys.removeAll(v1);
		textureBuffers.removeAll(v2);
		for (int i = 0; i < textureSums.size(); i++) {
			if (textureSums.get(i) == 0) {
				textureSums.removeElementAt(i);
				// Steps back because removing an element shifts the next one into index i.
				i--;
			}
		}

		for (int i = 0; i < imgSource.length; i++) {
			imgSource[i] = null;
		}
		imgSource = null;

		for (int i = 0; i < modules.length; i++) {
			modules[i].clear();
			modules[i] = null;
		}

		modules = null;

		for (int i = 0; i < frames.length; i++) {
			frames[i].clear();
			frames[i] = null;
		}

		modules = null;

		for (int i = 0; i < actions.length; i++) {
			actions[i].clear();
			actions[i] = null;
		}

		modules = null;

		for (int i = 0; i < imgPath.length; i++) {
			imgPath[i] = null;
		}

		imgPath = null;
	}

	/**
	 * On a cache hit, the count is raised and the shared image is returned. On a miss, the image
	 * is created and stored with a count of 1. If creation throws, a null image is cached under
	 * that path.
	 */
	public Image getTextureFromBuffer(String path) {
		int index = -1;
		for (int i = 0; i < textureKeys.size(); i++) {
			if (textureKeys.get(i).equals(path)) {
				index = i;
				break;
			}
		}

		if (index != -1) {
			textureSums.set(index, textureSums.get(index) + 1);
			loadedIndex = index;
			return textureBuffers.get(index);
		}

		Image img = null;
		try {
			img = Image.createImage(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		textureKeys.add(path);
		textureBuffers.add(img);
		textureSums.add(new Integer(1));
		loadedIndex = -1;
		return img;
	}

	public void reload() {
		String res = path;
		clear();
		// clear sets the flag, so it is reset here to allow this reload to be cleared later. The
		// reread takes new references to the cached images.
		cleared = false;
		try {
			System.out.println("Reload ActionGroup " + res);
			DataInputStream dis = Tool.getDataInputStream(res);
			read(dis, enableFreeRotate);
			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int loadedIndex;

	public void removePlayer(Playerr p) {
		// Only the first matching slot is nulled, and playerBuffIndex is left unchanged.
		for (int i = 0; i < players.length; i++) {
			if (players[i] != null && players[i].equals(p)) {
				players[i] = null;
				break;
			}
		}
	}

	public void resetModulesVisible() {
		for (int i = 0; i < modules.length; i++) {
			modules[i].setVisible(true);
		}
	}

	public void setSmooth(boolean b) {
		smooth = b;
	}

	public String toString() {
		return "frames=" + (frames == null ? "null" : "" + frames.length) + " action=" + (actions != null ? "" + actions.length : "null");
	}
}
