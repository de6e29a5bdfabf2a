package com.brivavan.freetype;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.freetype.FreeType;

/**
 * Opens a TrueType font through gdx-freetype. The face is left to the subclass, which sets its
 * pixel size and renders glyphs from it one by one into its own glyph cache.
 */
public class FairyFreeTypeFontGenerator {
	final FreeType.Library library;
	final FreeType.Face face;

	public FairyFreeTypeFontGenerator(FileHandle fontFile) {
		library = FreeType.initFreeType();
		face = library.newFace(fontFile, 0);
	}
}
