package com.brivavan.engine.animation.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.brivavan.GdxTest;
import com.brivavan.engine.Sys;

/**
 * A Playerr loads an animation file in the engine's format (ActionGroup, Module, Frame, Action)
 * with its sprite image, then steps through its actions and frames by their durations.
 */
public class PlayerrTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void loadsAndStepsThroughFrames() throws Exception {
		final String root = tmp.getRoot().getPath() + "/";
		new File(root + "sprite").mkdirs();

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(bytes);
		o.writeByte(1); // images
		o.writeUTF("hero_img"); // Sys.spriteRoot + name + Sys.imageSuffix
		o.writeShort(2); // modules: type 0, x, y, w, h, image index
		o.writeByte(0);
		// Module 0 covers x 0-3 of the 16x8 image and module 1 covers x 4-15, a width of 12.
		o.writeShort(0); o.writeShort(0); o.writeShort(4); o.writeShort(8); o.writeByte(0);
		o.writeByte(0);
		o.writeShort(4); o.writeShort(0); o.writeShort(12); o.writeShort(8); o.writeByte(0);
		o.writeShort(3); // frames: module count, (module, x, y, flip/rotate code) each, then areas
		for (int f = 0; f < 3; f++) {
			o.writeShort(1);
			// Frame 1 uses module 1 and the other frames use module 0, each drawn at (-2,-8).
			o.writeShort(f == 1 ? 1 : 0); o.writeShort(-2); o.writeShort(-8); o.writeByte(0);
			// Only frame 2 has an area, a HURT box matching the module's size.
			o.writeByte(f == 2 ? 1 : 0); // collision areas: type, x, y, w, h
			if (f == 2) {
				o.writeShort(CollisionArea.HURT); o.writeShort(-2); o.writeShort(-8); o.writeShort(4); o.writeShort(8);
			}
		}
		o.writeShort(2); // actions: a skipped byte, frame count, (frame, duration in ms) each
		o.writeByte(0);
		// Action 0 shows frame 0 for 100 ms, then frame 1 for 50 ms. Action 1 shows frame 2 for 50
		// ms.
		o.writeShort(2); o.writeShort(0); o.writeShort(100); o.writeShort(1); o.writeShort(50);
		o.writeByte(0);
		o.writeShort(1); o.writeShort(2); o.writeShort(50);
		new FileHandle(root + "sprite/hero.bin").writeBytes(bytes.toByteArray(), false);

		GdxTest.gl(() -> {
			Pixmap p = new Pixmap(16, 8, Pixmap.Format.RGBA8888);
			PixmapIO.writePNG(new FileHandle(root + "sprite/hero_img.png"), p);
			p.dispose();
			Sys.setRootSuffix(root);
			// 50 ms per tick, so 100 ms lasts two ticks and 50 ms lasts one.
			Sys.FRAME_PER_MM = 50;

			Playerr pl = new Playerr(Sys.spriteRoot + "hero");
			assertEquals(2, pl.getActionSum());
			assertEquals(3, pl.getFrameSum());
			assertEquals(12, pl.getFrame(1).modules[0].textureRegion.getRegionWidth());
			assertEquals(4, pl.getFrame(1).modules[0].textureRegion.getRegionX());
			// Checked per action: only action 1 has a frame with a HURT area.
			assertFalse(pl.withHurtBlock(0));
			assertTrue(pl.withHurtBlock(1));

			final int[] finished = new int[1];
			pl.setFinishCallback(() -> finished[0]++);
			pl.setAction(0, 1);
			// 50 ms per tick: frame 0 lasts 100 ms, frame 1 lasts 50 ms
			pl.playAction();
			// Frame 0 still shows after two calls and frame 1 after the third. The fourth ends the
			// action and calls the callback exactly once.
			pl.playAction();
			assertSame(pl.getFrame(0), pl.getCurrFrame());
			pl.playAction();
			assertSame(pl.getFrame(1), pl.getCurrFrame());
			assertFalse(pl.isEnd());
			pl.playAction();
			assertTrue(pl.isEnd());
			assertEquals(1, finished[0]);

			pl.setAction(1, 1);
			// Action 1 has only frame 2, which carries the one collision area.
			pl.playAction();
			assertSame(pl.getFrame(2), pl.getCurrFrame());
			assertEquals(1, pl.getCurrFrame().collides.length);
			return null;
		});
	}
}
