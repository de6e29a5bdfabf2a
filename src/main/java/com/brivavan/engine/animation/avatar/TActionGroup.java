/*
 * Loads one avatar animation file into modules, frames, actions, schemes and scheme groups.
 * Decoded images are shared between all loaded groups through three static parallel vectors
 * holding a path key, the image and a reference count at the same index. The path constructor
 * reads the stream in one fixed order, and each later section refers to earlier ones by index:
 * modules to images, frames to modules, actions to frames. clear drops this group's references and
 * recycles an image when its count would reach zero; clearAll recycles every shared image.
 */
package com.brivavan.engine.animation.avatar;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Image;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Action group class, using at last step to complete timothy animation.<br>
 * A action group contains all information of this group.
 * 
 * 
 */
public class TActionGroup {

	/**
	 * Entry i of textureKeys, textureBuffers and textureSums describes the same image path.
	 * getTextureFromBuffer appends to all three together and clear removes from all three, so they
	 * must stay index-aligned.
	 */
	static private Vector<String> textureKeys = new Vector<String>();
	static private Vector<Image> textureBuffers = new Vector<Image>();
	static private Vector<Integer> textureSums = new Vector<Integer>();
	
	/**
	 * Set by the first clear call, so that a repeated call cannot lower the shared counts twice.
	 */
	private boolean cleared = false;
	
	public String imgPath[];
	public Image imgSource[];
	
	public TFrame frames[];
	public TAction actions[];
	public TModule modules[];
	public TSchemeGroup groups[];
	public TScheme schemes[];
	public Vector<Property> properties;
	
	public String path;
	
	/**
	 * playerBuffIndex is the next unused slot until the array has filled once. PLAYER_BUFF_SIZE
	 * tracks the current array length as it doubles.
	 */
	public TPlayerr players[];
	public int playerBuffIndex = 0;
	public int PLAYER_BUFF_SIZE = 16;
	
	public TActionGroup() {
		players = new TPlayerr[PLAYER_BUFF_SIZE];
		properties = new Vector<Property>();
	}
	
	/**
	 * Index of the cached entry that the last lookup hit, or -1 when a new image was created; only
	 * getTextureFromBuffer writes it.
	 */
	private int loadedIndex;
	
	public TActionGroup(String path) {
		this.path = path;
		players = new TPlayerr[PLAYER_BUFF_SIZE];
		properties = new Vector<Property>();
		try {
			DataInputStream dis = Tool.getDataInputStream(path);
			read(dis);
			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void clearAll() {
		textureKeys.clear();
		for (int i = 0; i < textureBuffers.size(); i++) {
			textureBuffers.get(i).recycle();
		}
		textureBuffers.clear();
		textureSums.clear();
	}
	
	public static void printMemoryUse() {
		Gdx.app.setLogLevel(Application.LOG_DEBUG);
		Gdx.app.debug("cat-engine", "================MEMORY USE(ActionGroup)===================");
		Gdx.app.debug("cat-engine", "Auth datas with:"+textureKeys.size()+" "+textureBuffers.size()+" "+textureSums.size());
		for (int i = 0; i < textureKeys.size(); i++) {
			Gdx.app.debug("cat-engine", "name: ["+textureKeys.get(i)+"], instance = "+textureSums.get(i));
		}
		Gdx.app.debug("cat-engine", "=======================END OF PRINT==========================");
		Gdx.app.setLogLevel(Application.LOG_NONE);
	}
	
	private void read(DataInputStream in) {
		try {
			properties.clear();
			in.readUTF();
			int count = in.readInt();
			int i = 0;
			while (i < count) {
				Property p0 = new Property();
				p0.read(in);
				// A property whose name is already in the list is still read, which advances the
				// stream, but it is dropped, so the first occurrence wins.
				boolean got = false;
				for (Iterator<Property> it = properties.iterator(); it.hasNext();) {
					Property old = it.next();
					if (old.data_name.equals(p0.data_name)) {
						got = true;
						break;
					}
				}
				if (!got) {
					properties.add(p0);
				}
				i++;
			}
			
			int size = in.readInt();
			imgPath = new String[size];
			imgSource = new Image[size];
			for (int i0 = 0; i0 < size; i0++) {
				// With the defaults, a stored name "hero" becomes "td/rpg/timothy/" + "hero" +
				// ".png". A name repeated in the same file is logged but still looked up, which
				// adds a second count for it; clear lowers the count once per entry, so the two
				// stay balanced.
				imgPath[i0] = Sys.avatarRoot + in.readUTF() + Sys.imageSuffix;
				for (int j0 = 0; j0 < i0; j0++) {
					if (imgPath[i0].equals(imgPath[j0]))
						Gdx.app.error("cat-engine", "Sprite Image Error " + path);
				}
				Image texture = getTextureFromBuffer(imgPath[i0]);
				imgSource[i0] = texture;
			}

			int moduleSize = in.readInt();
			modules = new TModule[moduleSize];
			for (int j = 0; j < moduleSize; j++) {
				modules[j] = new TModule();
				// A module's region is cut from the image chosen by its imgIndex, so imgSource
				// must be filled before this loop.
				modules[j].read(j, in, this);
				modules[j].setRegion(new TextureRegion(imgSource[modules[j].imgIndex].texture, 
						modules[j].x, modules[j].y, modules[j].width, modules[j].height));
			}

			int frameSize = in.readInt();
			frames = new TFrame[frameSize];
			for (int k = 0; k < frameSize; k++) {
				frames[k] = new TFrame(this);
				frames[k].read(k, in, this);
			}

			int actionSize = in.readInt();
			actions = new TAction[actionSize];
			for (int l = 0; l < actionSize; l++) {
				actions[l] = new TAction();
				actions[l].read(l, in, this);
			}

			int schemeSize = in.readInt();
			schemes = new TScheme[schemeSize];
			for (int m = 0; m < schemeSize; m++) {
				schemes[m] = new TScheme();
				schemes[m].read(in, modules.length);
			}

			int groupSize = in.readInt();
			groups = new TSchemeGroup[groupSize];
			for (int n = 0; n < groupSize; n++) {
				groups[n] = new TSchemeGroup();
				groups[n].read(this, in);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Until the array is full, each player goes to playerBuffIndex. Once it is full, the first
	 * null slot left by removePlayer is reused. With no gap, the array doubles from 16 to 32 and
	 * the player goes to index 16. playerBuffIndex is then 17, so later adds take the plain branch
	 * again until it reaches 32.
	 */
	public void addPlayer(TPlayerr p) {
		if (playerBuffIndex == PLAYER_BUFF_SIZE) {
			for (int i = 0; i < players.length; i++) {
				if (players[i] == null) {
					players[i] = p;
					return;
				}
			}
			PLAYER_BUFF_SIZE <<= 1;
			TPlayerr nplayers[] = new TPlayerr[PLAYER_BUFF_SIZE];
			System.arraycopy(players, 0, nplayers, 0, players.length);
			players = nplayers;
			players[PLAYER_BUFF_SIZE >> 1] = p;
			playerBuffIndex ++;
		} else {
			players[playerBuffIndex] = p;
			playerBuffIndex ++;
		}		
	}

	@SuppressWarnings("unchecked")
	public void clear() {
		// For each of this group's image paths, the matching shared count is lowered by one. At a
		// count of one, the entry is marked for removal, its count is set to zero and the image is
		// recycled. Removal waits until after the loop so that indices stay valid during the
		// search.
		if (cleared) return;
		
		cleared = true;
		Vector deletes = new Vector();
		Vector deleteTextures = new Vector();
		Vector deleteIndex = new Vector();
		
		Gdx.app.debug("cat-engine", "clear "+this.path+" - "+textureKeys.size()+" "+textureBuffers.size()+" "+textureSums.size());
		for (int i = 0; i < imgPath.length; i++) {
			for (int j = 0; j < textureKeys.size(); j++) {
				if (textureKeys.get(j).equals(imgPath[i])) {
					if (textureSums.size() > j) {
						int sum = textureSums.get(j);
						if (sum == 1) {
							deletes.add(textureKeys.get(j));
							deleteTextures.add(textureBuffers.get(j));
							deleteIndex.addElement(j);
							textureSums.set(j, 0);
							if (imgSource[i] != null) {
								imgSource[i].recycle();
							}
							break;
						} else if (sum > 1) {
							textureSums.set(j, sum - 1);
							break;
						}
					} else {
						Gdx.app.error("cat-engine", "===========================================================Clear Image Error " + path);
					}

					break;
				}
			}
		}
		textureKeys.removeAll(deletes);
		textureBuffers.removeAll(deleteTextures);
		// Counts can't be removed by value the way keys and images are, because several entries
		// may hold equal counts. Zero marks the entries freed above, and i-- rechecks the element
		// that slid into the removed slot.
		for (int i = 0; i < textureSums.size(); i++) {
			if (textureSums.get(i) == 0) {
				textureSums.removeElementAt(i);
				i--;
			}
		}

		for (int i = 0; i < imgSource.length; i++) {
			imgSource[i] = null;
		}
		imgSource = null;
	}

	public TFrame getFrame(int id) {
		return frames[id];
	}

	public int[] getScheme(int index, int id) {
		return groups[index].schemes[id].schemes;
	}

	/**
	 * Returns the first scheme whose name matches. An unknown name is printed and answered with a
	 * new zero-filled array of one entry per module.
	 */
	public int[] getScheme(String name) { //名字获取
		for (int i = 0; i < schemes.length; i++) {
			if (schemes[i].name.equals(name)) {
				return schemes[i].schemes;
			}
		}
		System.out.println("无法取到人物：" + name);
		return new int[modules.length];
	}

	public TSchemeGroup getSchemeGroup(String name) {
		TActionGroup ag = this;
		for (int i = 0; i < ag.groups.length; i++) {
			if (ag.groups[i].name.equals(name)) {
				return ag.groups[i];
			}
		}
		return null;
	}

	/**
	 * Looks up path linearly. A hit increments its count and returns the shared image. A miss
	 * loads the image and appends the key, the image and a count of 1. If createImage throws, a
	 * null image is still cached under that path.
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
		} else {
			Image image = null;
			try {
				image = Image.createImage(path);
			} catch (IOException e) {
				e.printStackTrace();
			}
			textureKeys.add(path);
			textureBuffers.add(image);

			textureSums.add(new Integer(1));

			loadedIndex = -1;
			return image;
		}
	}

	/**
	 * Nulls the first slot equal to player without lowering playerBuffIndex. addPlayer searches
	 * for that gap only once the array has filled.
	 */
	public void removePlayer(TPlayerr player) {
		for (int i = 0; i < players.length; i++) {
			if (players[i] != null && players[i].equals(player)) {
				players[i] = null;
				return;
			}
		}
	}
	
	public void resetModulesVisible() {
		for (int i = 0; i < modules.length; i++) {
			modules[i].setVisible(true);
		}	
	}
	
	@Override
	public String toString() {
		return "frames="+(frames==null?"null":frames.length+"")+" "+"action="+(actions!=null?actions.length+"":"null");
	}
}
