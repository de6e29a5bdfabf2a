package com.brivavan.engine.util;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.brivavan.GdxTest;
import com.brivavan.j2me.lcdui.Image;

/**
 * Tool.getImage loads through the engine's Image; a sprite name without an extension
 * (LSDefenseMapManager: Sys.spriteRoot + "flame") is a .png. Needs GL for the texture.
 */
public class ToolImageTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void loadsWithAndWithoutExtension() throws Exception {
		// The folder name holds a dot, so a name without its own extension must still become .png
		// even though the path contains '.'.
		final String dir = tmp.getRoot().getPath() + "/sprite.v2/";
		new File(dir).mkdirs();
		GdxTest.gl(() -> {
			Pixmap p = new Pixmap(2, 3, Pixmap.Format.RGBA8888);
			PixmapIO.writePNG(new FileHandle(dir + "flame.png"), p);
			p.dispose();

			// No extension: loaded as flame.png, the 2x3 pixmap.
			Image a = Tool.getImage(dir + "flame");
			assertEquals(2, a.getWidth());
			assertEquals(3, a.getHeight());
			Image b = Tool.getImage(dir + "flame.png");
			assertEquals(3, b.getHeight());
			return null;
		});
	}
}
