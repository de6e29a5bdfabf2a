package com.brivavan.freetype;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.freetype.FreeType;

/**
 * Opens a TrueType font through gdx-freetype. The face is left to the subclass, which sets its
 * pixel size and renders glyphs from it one by one into its own glyph cache.
 */
public class FairyFreeTypeFontGenerator {
	final FreeType.Face face;

	public FairyFreeTypeFontGenerator(FileHandle fontFile) {
		// Face 0 is the first face in the file. Each generator opens its own FreeType library.
		face = FreeType.initFreeType().newFace(fontFile, 0);
	}
}
