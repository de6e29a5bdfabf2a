/*
 * Caches libGDX textures by path with load counts. Each texture comes either from its own file or
 * from a slice of a pack file read through CatPackReader. Four parallel lists share one index per
 * entry: the path, the texture, its load count and the location passed to CatFileReader.
 * loadTexture returns a cached texture or makes one through getTexture, and unloadTexture lowers
 * the count and disposes the texture at the last reference. reloadTexture and reloadAllTexture
 * rebuild entries in place from the stored path and location.
 */
package com.brivavan.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.Global;
import com.brivavan.engine.util.Tool;

import java.util.ArrayList;

public class TextureManager {
	private static final boolean buffTexture = true;
	private static final boolean linear = false;

	/**
	 * Index i in these four lists describes one entry; the adds and removes below keep them in
	 * step.
	 */
	private static ArrayList<String> texturesName = new ArrayList<String>();
	private static ArrayList<Texture> textures = new ArrayList<Texture>();
	private static ArrayList<Integer> texturesSum = new ArrayList<Integer>();
	private static ArrayList<Integer> textureLocation = new ArrayList<Integer>();

	public static boolean useImagePackage = false;
	public static boolean useRGBA4444 = false;

	/**
	 * Path fragments that cantAntiAlias checks by substring.
	 */
	public static ArrayList<String> nearestTextureName = new ArrayList<String>();

	public static CatPackReader reader = new CatPackReader();

	/**
	 * Last opened pack file and its path, kept between calls so that textures from the same pack
	 * reuse one handle.
	 */
	public static FileHandle handle;
	public static String handlePath;

	public static void addNearestTexture(String texPath) {
		nearestTextureName.add(texPath);
	}

	static final String noCompressExt[] = { ".jpg", ".jpeg", ".png", ".gif",
			".wav", ".mp2", ".mp3", ".ogg", ".aac", ".mpg", ".mpeg", ".mid",
			".midi", ".smf", ".jet", ".rtttl", ".imy", ".xmf", ".mp4", ".m4a",
			".m4v", ".3gp", ".3gpp", ".3g2", ".3gpp2", ".amr", ".awb", ".wma",
			".wmv" };

	/**
	 * True when any registered fragment appears anywhere in texPath; each hit prints a message.
	 */
	public static boolean cantAntiAlias(String texPath) {
		for (int i = 0; i < nearestTextureName.size(); i++) {
			if (texPath.contains(nearestTextureName.get(i))) {
				System.out.println("无法设置抗锯齿【" + texPath + "】");
				return true;
			}
		}
		return false;
	}

	/**
	 * Disposes every cached texture whatever its count, so textures handed out earlier must not be
	 * used after this call.
	 */
	public static void clear() {
		for (int i = 0; i < textures.size(); i++) {
			textures.get(i).dispose();
		}

		texturesName.clear();
		textures.clear();
		texturesSum.clear();
		textureLocation.clear();
	}

	/**
	 * Returns null when a plain file cannot be opened. In pack mode the lookup key is the part
	 * after the last slash, so ui/btn.png is looked up as btn.png, and a path without a slash is
	 * used whole.
	 */
	public static Texture getTexture(String texPath, Pixmap.Format format,
			int location) {
		Texture tex = null;

		if (useImagePackage && reader.names != null) {
			int l = texPath.lastIndexOf("/");
			String fileName = texPath.substring(l + 1, texPath.length());
			String packPath = null;
			int dataOffset = 0;
			int offset = 0;
			int len = 0;

			boolean except = false;
			// Paths given to setExcept are compared in full and skip the pack lookup.
			if (imgNames != null) {
				for (int i = 0; i < imgNames.length; i++) {
					if (imgNames[i].equals(texPath)) {
						except = true;
						break;
					}
				}
			}

			if (!except) {
				for (int i = 0; i < reader.names.length; i++) {
					if (reader.names[i].equals(fileName)) {
						packPath = reader.packPath[i];

						dataOffset = reader.dataOffset[i];
						offset = reader.offsets[i];
						len = reader.lens[i];
						break;
					}
				}
			}

			// A len of 0 means no pack entry was found or the path was excluded, so the image
			// comes from its own file.
			if (len == 0) {
				Gdx.app.error("cat-engine", "No Pcaked Image as \""
						+ fileName + "\"! load image from original file: "
						+ texPath);
				FileHandle handle = CatFileReader.read(texPath, location);
				if (Global.ENABLE_LOG) {
					System.out.println("load img " + texPath);
				}
				if (handle == null) {
					return null;
				} else {
					tex = new Texture(handle, format, false);
				}
			} else {

				// The handle is reopened only when the pack changes, so loads that alternate
				// between packs reopen it each time.
				if (handle == null || !packPath.equals(handlePath)) {
					handle = CatFileReader.read(packPath, location);
					handlePath = packPath;
				}

				// The slice starts at offset plus dataOffset in the pack file and spans len bytes.
				int pos = offset + dataOffset;
				CatPackedTextureData data = new CatPackedTextureData(handle,
						pos, len, false, format);

				tex = new Texture(data);

			}

		} else {
			FileHandle handle = CatFileReader.read(texPath, location);
			if (handle == null) {
				return null;
			} else {
				// 加载原始文件
				tex = new Texture(handle, format, false);
				if (Global.ENABLE_LOG) {
					System.out.println("load img " + texPath);
				}
			}
		}

		return tex;
	}

	/**
	 * Loads outside the cache, so unloadTexture on the result would only log an error.
	 */
	public static Texture loadTexture(FileHandle handle) {
		Pixmap.Format format;
		if (useRGBA4444)
			format = Pixmap.Format.RGBA4444;
		else
			format = Pixmap.Format.RGBA8888;

		return new Texture(handle, format, false);
	}

	public static Texture loadTexture(String texPath) {
		return loadTexture(texPath, 0);
	}

	/**
	 * The format follows useRGBA4444 at the time of the call.
	 */
	public static Texture loadTexture(String texPath, int location) {
		Pixmap.Format format;
		if (useRGBA4444)
			format = Pixmap.Format.RGBA4444;
		else
			format = Pixmap.Format.RGBA8888;

		return loadTexture(texPath, location, format);
	}

	/**
	 * A hit raises the count and returns the shared texture, so each load needs a matching unload.
	 * A null result is not added to the cache.
	 */
	public static Texture loadTexture(String texPath, int location,
			Pixmap.Format format) {

		// The match is on the exact path only and ignores the format and location asked for.
		for (int i = 0; i < texturesName.size(); i++) {
			String name = texturesName.get(i);
			if (texPath.equals(name)) {
				texturesSum.set(i, texturesSum.get(i) + 1);
				return textures.get(i);
			}
			if (texPath.equals(name)) {
				texturesSum.set(i, texturesSum.get(i) + 1);
				return textures.get(i);
			}
		}

		Texture texture = getTexture(texPath, format, location);

		// A null result is retried once; if the retry works, the new texture is cached with a
		// count of 1.
		if (texture == null) {
			Gdx.app.debug("cat-engine", "loadTexture(" + texPath + ")");
			texture = getTexture(texPath, format, location);
			if (texture != null) {
				textures.add(texture);
				texturesName.add(texPath);
				texturesSum.add(1);
				textureLocation.add(location);
			}
		} else {
			Gdx.app.debug("cat-engine", "loadTexture(" + texPath + ")");
			textures.add(texture);
			texturesName.add(texPath);
			texturesSum.add(1);
			textureLocation.add(location);
		}

		return texture;
	}

	/**
	 * Estimates size at 4 bytes per pixel whatever the format, so 512 by 512 gives 1,048,576
	 * bytes, about 1 MB. The log level is raised to libGDX debug for the print and then set to
	 * none, so logging stays off after the call.
	 */
	public static void printMemoryUse() {
		Gdx.app.setLogLevel(3);
		Gdx.app.debug("cat-engine",
				"===============MEMORY USE(TextureManager)=================");
		Gdx.app.debug("cat-engine", "Auth datas with:" + texturesName.size()
				+ " " + textures.size() + " " + texturesSum.size());
		for (int i = 0; i < texturesName.size(); i++) {
			Texture texture = textures.get(i);
			int memory = texture.getWidth() * texture.getHeight() * 4;
			Gdx.app.debug("cat-engine", "name: [" + texturesName.get(i)
					+ "][size=" + Tool.scaleNum(2, memory / 1024f / 1024f)
					+ "MB], instance = " + texturesSum.get(i));
		}

		long total = 0;
		for (Texture texture : textures) {
			total += texture.getWidth() * texture.getHeight() * 4;
		}
		System.out.println("Total texture memory = "
				+ Tool.scaleNum(2, (total / 1024 / 1024f)) + "MB");
		Gdx.app.debug("cat-engine",
				"=======================END OF PRINT==========================");
		Gdx.app.setLogLevel(0);
	}

	/**
	 * Disposes and recreates every entry in the current format and keeps the counts. Each new
	 * Texture object takes the old one's place in the list, so old references no longer match in
	 * unloadTexture(Texture).
	 */
	public static void reloadAllTexture() {
		for (int i = 0; i < textures.size(); i++) {
			Texture texture = textures.get(i);
			String texPath = texturesName.get(i);
			int location = textureLocation.get(i);
			Pixmap.Format format;
			if (useRGBA4444)
				format = Pixmap.Format.RGBA4444;
			else
				format = Pixmap.Format.RGBA8888;
			texture.dispose();
			Texture newTexture = getTexture(texPath, format, location);
			textures.set(i, newTexture);
			System.out.println("reload " + texPath);
		}
	}

	/**
	 * Rebuilds only the entries whose GL handle is 0 and keeps their counts; each rebuilt entry
	 * holds a new Texture object.
	 */
	public static void reloadTexture() {
		Gdx.app.debug("cat-engine", "TextureManager.reloadTexture()");
		for (int i = 0; i < texturesName.size(); i++) {
			String texPath = texturesName.get(i);
			int sum = texturesSum.get(i);
			int location = textureLocation.get(i);

			Texture texture = textures.get(i);
			if (texture.getTextureObjectHandle() == 0) {
				texture.dispose();
				Pixmap.Format format;
				if (useRGBA4444)
					format = Pixmap.Format.RGBA4444;
				else
					format = Pixmap.Format.RGBA8888;
				Texture newTexture = getTexture(texPath, format, location);
				textures.set(i, newTexture);
			}
		}
	}

	/**
	 * Replaces any earlier list; each entry must equal the full texPath used for loading.
	 */
	public static void setExcept(String... imgNames) {
		TextureManager.imgNames = imgNames;
	}

	/**
	 * Changes the cached texture for that exact path, and does nothing if the path is not loaded.
	 */
	public static void setTextureFilter(String texPath,
			Texture.TextureFilter minFilter, Texture.TextureFilter magFilter) {
		for (int i = 0; i < texturesName.size(); i++) {
			String name = texturesName.get(i);
			if (name.equals(texPath)) {
				Texture texture = textures.get(i);
				texture.setFilter(minFilter, magFilter);
				break;
			}
		}
	}

	public static String[] imgNames = null;

	/**
	 * Adds each pack to the shared reader; calling this again adds more packs.
	 */
	public static void setUseImagePackage(String... packPaths) {
		useImagePackage = true;
		for (int i = 0; i < packPaths.length; i++) {
			reader.addPackedData(packPaths[i]);
		}
	}

	/**
	 * Finds the entry by indexOf on the object. At a count of 1 the entry is removed from all four
	 * lists before the texture is disposed; a higher count only drops by one.
	 */
	public static void unloadTexture(Texture texture) {
		int loc = textures.indexOf(texture);
		if (loc == -1) {
			Gdx.app.error("cat-engine",
					"Unload Texture Error: No such texture[" + texture + "]!");
		} else {
			int sum = texturesSum.get(loc);
			if (sum == 1) {
				Texture texture0 = textures.get(loc);

				textures.remove(loc);
				texturesName.remove(loc);
				texturesSum.remove(loc);
				textureLocation.remove(loc);

				texture0.dispose();
			} else if (sum > 1) {
				texturesSum.set(loc, texturesSum.get(loc) - 1);
			}
		}
	}

	/**
	 * Looks the entry up by exact path; a null or unknown path only logs an error.
	 */
	public static void unloadTexture(String texPath) {
		Gdx.app.debug("cat-engine", "TextureManager.unloadTexture("
				+ texPath + ")");
		boolean e = false;
		if (texPath != null) {
			for (int i = 0; i < texturesName.size(); i++) {
				if (texPath.equals(texturesName.get(i))) {
					int sum = texturesSum.get(i);
					if (sum == 1) {
						Texture texture = textures.get(i);

						textures.remove(i);
						texturesName.remove(i);
						texturesSum.remove(i);
						textureLocation.remove(i);
						texture.dispose();
					} else if (sum > 1) {
						texturesSum.set(i, texturesSum.get(i) - 1);
					}
					e = true;
				}
			}
		}

		if (!e) {
			Gdx.app.error("cat-engine",
					"Unload Texture Error: No such texture[" + texPath + "]!");
		}
	}
}
