package com.brivavan.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.GdxTest;
import com.brivavan.engine.animation.avatar.TPlayerr;
import com.brivavan.engine.map.event.Event;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.notifier.InfoNotify;
import com.brivavan.engine.notifier.Notify;
import com.brivavan.engine.script.ScFuncLib;
import com.brivavan.engine.script.ScInterPreter;
import com.brivavan.engine.script.Script;
import com.brivavan.engine.trailer.Movie;
import com.brivavan.gdx.graphics.g2d.CatBitmapFont;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * The engine's script interpreter, movie player, avatar player and notifier, each on data written
 * here in its own file format.
 */
public class EnginePartsTest {
	/**
	 * A relative path: Gdx.files.local writes under the working directory, and the engine's roots
	 * are pointed at the same paths below.
	 */
	private static final String DIR = "target/parts-test/";
	/**
	 * One game is shared by every test in the class; game() resets the parts the tests look at.
	 */
	private static SimpleGame game;

	private static DataOutputStream out;
	private static ByteArrayOutputStream bytes;

	private static DataOutputStream begin() {
		bytes = new ByteArrayOutputStream();
		out = new DataOutputStream(bytes);
		return out;
	}

	private static void save(String path) {
		Gdx.files.local(path).writeBytes(bytes.toByteArray(), false);
	}

	/**
	 * Clears the subsystem and the notice queue, so notices of one test do not show up in the
	 * next.
	 */
	private static SimpleGame game() {
		if (game == null) {
			game = new SimpleGame();
		}
		game.currSubSys = new NullSystem();
		Global.notify.removeAllElements();
		Global.currNotify = null;
		Global.notifing = false;
		return game;
	}

	/** One script line: command id, its strings and ints (counts written for variable commands). */
	private static void line(int cmd, String[] strs, int[] ints, boolean counts) throws IOException {
		out.writeShort(cmd);
		// Variable commands write their string count first. Fixed commands write none, so their
		// strings are read by the command's own arity.
		if (counts) {
			out.writeInt(strs.length);
		}
		for (String s : strs) {
			out.writeUTF(s);
		}
		for (int i : ints) {
			out.writeInt(i);
		}
	}

	@Test
	public void scriptSetsReadsCallsAndBranches() {
		GdxTest.gl(() -> {
			game();
			DataOutputStream o = begin();
			// Eight lines follow, numbered 0 to 7. Jump targets index them.
			o.writeShort(8);
			line(0, new String[] { "x" }, new int[] { 5 }, false); // DefConst x 5
			line(4, new String[] { "x", "x", "3", "+" }, new int[0], true); // Calc x = x 3 +
			line(1, new String[] { "x" }, new int[] { 8, 4 }, false); // JME: x != 8 -> line 4
			line(35, new String[] { "x=[x]" }, new int[] { 0 }, false); // ShowInfo
			line(1, new String[] { "x" }, new int[] { 9, 6 }, false); // JME: x != 9 -> line 6
			line(0, new String[] { "y" }, new int[] { 1 }, false); // DefConst y 1, jumped over
			line(52, new String[0], new int[0], false); // End
			line(52, new String[0], new int[0], false);
			o.writeShort(0); // methods
			o.writeShort(0); // constants
			o.writeShort(0); // variables
			save(DIR + "script/test.sc");

			// Saved as test.sc and loaded as test: LoadScript adds the .sc suffix.
			Script s = ScInterPreter.LoadScript(DIR + "script/test", null, true);
			ScInterPreter.regScript(s);

			assertEquals(8, ScFuncLib.getConst("x").getValue());
			assertNull(ScFuncLib.getConst("y"));
			// End stopped the script.
			assertFalse(s.alive);
			assertEquals(1, Global.notify.size());
			// [x] in the text is replaced by the value of x.
			assertEquals("x=8", ((Notify) Global.notify.elementAt(0)).info[0]);
			return null;
		});
	}

	@Test
	public void mapEventRunsItsScript() {
		GdxTest.gl(() -> {
			SimpleGame g = game();
			begin().writeShort(3);
			line(0, new String[] { "evt" }, new int[] { 1 }, false); // DefConst evt 1
			line(52, new String[0], new int[0], false);
			line(52, new String[0], new int[0], false);
			out.writeShort(0);
			out.writeShort(0);
			out.writeShort(0);
			save(DIR + "script/evt.sc");
			// Map events look their script up by name under this root.
			Sys.scriptRoot = DIR + "script/";

			// the event section of a map: one auto event of the hero (id -1) running "evt"
			DataOutputStream o = begin();
			o.writeInt(1);
			o.writeShort(0); o.writeShort(0); o.writeShort(32); o.writeShort(32);
			o.writeByte(Event.AUTO_EVENT);
			o.writeBoolean(true);
			o.writeUTF("evt");
			o.writeShort(-1);
			o.writeBoolean(true);
			PMap map = g.mm.map;
			map.addRole(g.mm.hero);
			map.loadEvent(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), true);
			assertEquals(1, map.evtList.size());

			map.evtList.elementAt(0).checkEvent(g.mm);
			assertEquals(1, ScFuncLib.getConst("evt").getValue());
			// Running it removed the event from the list, so it fires only once.
			assertEquals(0, map.evtList.size());
			return null;
		});
	}

	@Test
	public void movieStepsThroughKeyFramesAndCameras() {
		GdxTest.gl(() -> {
			SimpleGame g = game();
			// Static, so it is zeroed here; otherwise an earlier value would spoil the check after
			// the effect runs.
			SimpleGame.shockRemain = 0;
			// a sprite with one empty frame held for 2 ticks as its only action
			begin().writeByte(0); // images
			out.writeShort(0); // modules
			out.writeShort(1); // frames: no modules, no collision areas
			out.writeShort(0);
			out.writeByte(0);
			out.writeShort(1); // actions
			out.writeByte(0);
			out.writeShort(1);
			out.writeShort(0);
			out.writeShort(2);
			save(DIR + "sprite/still.bin");
			Sys.spriteRoot = DIR + "sprite/";
			Sys.sceneRoot = DIR + "scene/";

			DataOutputStream o = begin();
			o.writeShort(4); // last frame
			o.writeUTF(""); // no map
			o.writeByte(1); // layers
			o.writeByte(1); // normal layer
			o.writeShort(0);
			o.writeShort(5);
			o.writeShort(2); // keys: frame, action, x, y
			o.writeShort(0); o.writeShort(0); o.writeShort(0); o.writeShort(0);
			// Between the keys the layer moves linearly: (10,20) at frame 1 and (30,60) at frame
			// 3, a quarter of (40,80) per frame.
			o.writeShort(4); o.writeShort(0); o.writeShort(40); o.writeShort(80);
			o.writeUTF("still");
			o.writeByte(2); // special frames
			o.writeByte(0); // dialog at frame 1
			o.writeShort(1);
			o.writeUTF("hello");
			o.writeByte(1); // effect at frame 2: shock for 3, type V
			o.writeShort(2);
			o.writeByte(0);
			o.writeShort(3);
			o.writeByte(1);
			o.writeByte(2); // cameras: fps, endFps, start, end, width, height, then own fields
			o.writeByte(0); // focus on layer 0 for frames 0-2
			o.writeByte(20); o.writeByte(20); o.writeShort(0); o.writeShort(2); o.writeShort(100); o.writeShort(100);
			o.writeShort(0);
			o.writeByte(1); // trailer pan for frames 3-4
			o.writeByte(20); o.writeByte(20); o.writeShort(3); o.writeShort(4); o.writeShort(100); o.writeShort(100);
			o.writeShort(100); o.writeShort(100); o.writeShort(200); o.writeShort(100);
			save(DIR + "scene/intro.scene");

			Movie m = ScFuncLib.playMovie(g, "intro");
			Graphics gr = new Graphics();
			// playMovie makes the movie the current subsystem, so g.logic() steps it.
			assertSame(m, g.currSubSys);
			assertTrue(m.playing);
			assertEquals(0, m.getCameraLoc().x);
			g.logic();
			assertEquals(1, m.currFrame);
			// The focus camera follows layer 0, at (10,20) after one frame.
			assertEquals(10, m.getCameraLoc().x);
			assertEquals(20, m.getCameraLoc().y);
			assertEquals(0, Global.notify.size());
			g.logic(); // the dialog runs at frame 1
			assertEquals(1, Global.notify.size());
			assertEquals("hello", ((Notify) Global.notify.elementAt(0)).info[0]);
			assertEquals(0, SimpleGame.shockRemain);
			g.logic(); // the effect runs at frame 2
			// The effect written with a length of 3 comes out as shockRemain 6.
			assertEquals(6, SimpleGame.shockRemain);
			assertEquals(SimpleGame.shockType_V, SimpleGame.shockType);
			assertEquals(3, m.currFrame);
			gr.begin();
			m.drawLayer(gr, 0, 0); // the layer has held its action for 3 frames
			gr.end();
			assertEquals(30, m.layers[0].x, 0);
			assertEquals(100, m.getCameraLoc().x);
			g.logic();
			// 150 lies halfway along the pan from x 100 to 200.
			assertEquals(150, m.getCameraLoc().x);
			g.logic(); // past the last frame: stops and gives the screen back to the map
			assertFalse(m.playing);
			assertSame(g.mm, g.currSubSys);
			return null;
		});
	}

	@Test
	public void avatarLoadsAndSwitchesScheme() {
		GdxTest.gl(() -> {
			Pixmap p = new Pixmap(8, 4, Pixmap.Format.RGBA8888);
			p.setColor(Color.RED);
			p.fillRectangle(0, 0, 4, 4);
			p.setColor(Color.BLUE);
			p.fillRectangle(4, 0, 4, 4);
			PixmapIO.writePNG(Gdx.files.local(DIR + "avatar/look.png"), p);
			p.dispose();
			Sys.avatarRoot = DIR + "avatar/";

			DataOutputStream o = begin();
			o.writeUTF("hero");
			o.writeInt(0); // properties
			o.writeInt(1); // images
			o.writeUTF("look");
			o.writeInt(1); // modules: one base slot with a red and a blue look
			// The first four values pick a 4x4 region of look.png: the red half at x 0 here, the
			// blue half at x 4 below. The other values are the same in both.
			int[] slot = { 0, 0, 4, 4, 2, 2, 0, -1 };
			for (int v : slot) o.writeInt(v);
			// Two schemes for this slot; the first repeats the base red region.
			o.writeInt(2);
			for (int v : slot) o.writeInt(v);
			int[] blue = { 4, 0, 4, 4, 2, 2, 0, -1 };
			for (int v : blue) o.writeInt(v);
			o.writeInt(1); // frames
			o.writeUTF("f");
			o.writeFloat(0); o.writeFloat(1); o.writeFloat(1); o.writeFloat(1);
			o.writeInt(1);
			o.writeInt(0);
			o.writeFloat(0); o.writeFloat(0); o.writeInt(0);
			o.writeFloat(0); o.writeFloat(1); o.writeFloat(1); o.writeFloat(1);
			o.writeInt(0); // collision areas
			o.writeInt(1); // actions
			o.writeUTF("stand");
			o.writeShort(1);
			o.writeShort(0);
			o.writeShort(5);
			o.writeInt(2); // schemes
			o.writeUTF("red");
			o.writeInt(0);
			o.writeUTF("blue");
			o.writeInt(1);
			o.writeInt(1); // scheme groups
			o.writeUTF("colors");
			o.writeInt(2);
			o.writeInt(0);
			o.writeInt(1);
			save(DIR + "avatar/hero.tim");

			TPlayerr player = new TPlayerr(DIR + "avatar/hero");
			// Scheme 0 is current right after loading.
			assertEquals(0, player.currScheme[0]);
			player.setCurrScheme("blue");
			assertEquals(1, player.currScheme[0]);
			player.setCurrScheme(0, 0); // group "colors", first scheme
			assertEquals(0, player.currScheme[0]);
			assertEquals("blue", player.ag.getSchemeGroup("colors").schemes[1].name);
			player.coverScheme(0, 1);

			Graphics gr = new Graphics();
			gr.begin();
			player.paint(gr, 100, 100);
			gr.end();
			// coverScheme(0, 1) takes effect on paint: module 0 then shows scheme 1, the blue
			// region at x 4.
			assertEquals(1, player.ag.modules[0].currScheme);
			assertEquals(4, player.ag.modules[0].scheme[1].getRegionX());
			return null;
		});
	}

	@Test
	public void infoNotifyIsShownThenTimesOut() {
		GdxTest.gl(() -> {
			SimpleGame g = game();
			InfoNotify first = new InfoNotify("first");
			// The true flag adds a prefix to the text, as info[0] shows.
			InfoNotify second = new InfoNotify("second", true);
			// 100 ms each; the 150 ms sleeps below outlast it.
			first.setTime(100);
			second.setTime(100);
			Global.notify.addElement(first);
			Global.notify.addElement(second);
			assertEquals("\u63d0\u793a\uff1asecond", second.info[0]);

			if (Graphics.bitmapFont_normal == null) { // libGDX's own font stands for the game's
				Graphics.bitmapFont_normal = new CatBitmapFont(Gdx.files.classpath("com/badlogic/gdx/utils/lsans-15.fnt"),
						new TextureRegion(new Texture(Gdx.files.classpath("com/badlogic/gdx/utils/lsans-15.png"))), false);
			}
			Graphics gr = new Graphics();
			gr.begin();
			g.renderHUD(gr);
			// renderHUD takes the head of the queue as the current notice.
			assertSame(first, Global.currNotify);
			g.logic(); // the game goes on under it
			g.renderHUD(gr);
			assertSame(first, Global.currNotify);
			Thread.sleep(150);
			g.renderHUD(gr); // the first timed out; the second, queued as long, shows for its own time
			assertSame(second, Global.currNotify);
			g.renderHUD(gr);
			assertSame(second, Global.currNotify);
			Thread.sleep(150);
			g.renderHUD(gr);
			gr.end();
			// With the queue empty, nothing is current and notifing is cleared.
			assertNull(Global.currNotify);
			assertFalse(Global.notifing);
			return null;
		});
	}
}
