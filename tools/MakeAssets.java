import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import java.io.DataInputStream;

/**
 * Writes the game's data files and placeholder assets under assets/ls/rpg/ (the desktop root
 * suffix). Run from the repository root: java tools/MakeAssets.java
 * <p>
 * The tables below give each file's content: the definition tables (def/*.bin), the UI animation
 * files (sprite/UI_*.bin) with their placeholder images (one solid box per image, a word on the
 * buttons whose text the code does not draw), the loading picture, the smoke particle, the font
 * (a copy of WenQuanYi Micro Hei, from Debian's fonts-wqy-microhei, which covers the Chinese and
 * Japanese texts) and short quiet tones for every music and sound name (encoded with Debian's
 * oggenc, from vorbis-tools).
 */
public class MakeAssets {

	static final String ROOT = "assets/ls/rpg/";
	/**
	 * Half of the 800 x 480 screen; "S 0 200 140 400 200" is stored at (-200, -100).
	 */
	static final int HW = 400, HH = 240;

	/** Copies of UI files, each the file before its last "_" under another language's name. */
	static final String[] LANGUAGE_COPIES = { "UI_Lan_CN", "UI_Lan_TW", "UI_Lan_JA", "UI_Cover_CN", "UI_Finish_CN",
			"UI_InfoCard_Text_CN", "UI_InfoCard_Knowledge_CN", "UI_InfoCard_Tower_CN", "UI_InfoCard_Destroy_CN" };

	public static void main(String[] args) throws Exception {
		writeDefs();
		for (String[] ui : UI) {
			writeUI(ui);
		}
		writeLoading();
		for (Object[] par : PARTICLES) {
			writeParticle(par);
		}
		// Files.copy does not create the target folder, so ROOT is made first. A missing font
		// package ends the run with NoSuchFileException.
		Files.createDirectories(Paths.get(ROOT));
		Files.copy(Paths.get("/usr/share/fonts/truetype/wqy/wqy-microhei.ttc"), Paths.get(ROOT + "font.ttf"),
				StandardCopyOption.REPLACE_EXISTING);
		// Needs oggenc on the PATH; without it ProcessBuilder.start throws IOException before any
		// sound is written.
		writeSounds();
		// LevelAssets writes UI_Finish and the UI_InfoCard files, so the copies below must come
		// after this call.
		LevelAssets.main(args);
		// The Chinese and Japanese texts load these UI files under their own names (Sys.lanFileSuffix, the "_CN" cards)
		for (String name : LANGUAGE_COPIES) {
			// The source is the name cut at its last underscore: UI_InfoCard_Text_CN is a copy of
			// UI_InfoCard_Text.bin.
			Files.copy(Paths.get(ROOT + "sprite/" + name.substring(0, name.lastIndexOf('_')) + ".bin"),
					Paths.get(ROOT + "sprite/" + name + ".bin"), StandardCopyOption.REPLACE_EXISTING);
		}
		System.out.println("assets written under " + ROOT);
	}

	// ------------------------------------------------------------------------------------------
	// Definition tables (read by def/TowerDef, Enemys, ModuleBeans, Missions and Level). Every file
	// starts with an empty type-code list, then the record count.

	/** Towers 0..18: name, footprint, bullet type (0 ground, 1 air, 2 both), build price, damage, range px, delay ticks, splash px or duration, slow. */
	static final Object[][] TOWERS = {
			{ "Gatling Tower", 1, 2, 100, 12, 125, 8, 0, 0f },
			{ "Frozen Tower", 1, 0, 150, 3, 125, 20, 40, 0.3f },
			{ "Missile Tower", 1, 2, 200, 75, 155, 30, 40, 0f },
			{ "Flame Tower", 1, 0, 180, 6, 110, 4, 60, 0f },
			{ "Radar", 1, 2, 250, 1, 155, 30, 0, 0f },
			{ "Anti-air Tower", 1, 1, 200, 600, 170, 14, 30, 0f },
			{ "Cannon Tower", 1, 0, 300, 600, 170, 50, 50, 0f },
			{ "Prism Tower", 1, 0, 350, 500, 155, 60, 30, 0f },
			{ "HMG Tower", 1, 2, 250, 40, 155, 14, 0, 0f },
			{ "Asphalt Tower", 1, 0, 200, 4, 140, 40, 40, 0.3f },
			{ "Mine Tower", 1, 0, 300, 600, 140, 90, 50, 0f },
			{ "Radiation Tower", 1, 0, 300, 100, 155, 40, 60, 0.1f },
			{ "Enhance Tower", 1, 2, 400, 4, 155, 40, 0, 0f },
			{ "Laser Tower", 2, 2, 450, 1500, 155, 60, 20, 0f },
			{ "Railgun Tower", 2, 0, 600, 4000, 185, 120, 30, 0f },
			{ "ICBM Tower", 2, 0, 800, 9000, 215, 180, 45, 0f },
			{ "Space-based Laser", 2, 2, 700, 500, 185, 30, 40, 0f },
			{ "Super Tesla Coil", 2, 0, 650, 2000, 200, 40, 40, 0f },
			{ "Cow Projector", 1, 0, 500, 5000, 215, 90, 50, 0f }, };

	/** Enemies 0..12: name, hp weight, speed px/tick, money per kill, walk type (0 ground, 1 air), score. */
	static final Object[][] ENEMIES = {
			{ "Conscript", 100, 1.2f, 10, 0, 10 }, { "Flak Trooper", 120, 1.2f, 12, 0, 10 },
			{ "Transport", 200, 1.6f, 15, 0, 12 }, { "Gatling Tank", 250, 1.4f, 20, 0, 15 },
			{ "Hammer Tank", 350, 1.0f, 25, 0, 18 }, { "Anti-air Tank", 200, 2.2f, 20, 0, 15 },
			{ "Terror Drone", 150, 2.0f, 15, 0, 12 }, { "Apocalypse Tank", 800, 0.7f, 60, 0, 40 },
			{ "V3-R Launcher", 500, 0.9f, 50, 0, 30 }, { "Jet Infantry", 120, 1.5f, 15, 1, 12 },
			{ "Nighthawks", 200, 2.0f, 20, 1, 15 }, { "Stealth Fighter", 250, 2.5f, 25, 1, 18 },
			{ "Kirov Airship", 1200, 0.5f, 100, 1, 50 }, };

	/** Module kinds, 20 records each (ids kind*20 + quality); the bonus each kind gives: 0 att, 1 range, 2 speed, -1 tech. */
	static final Object[][] MODULE_KINDS = { { "Battery", 2 }, { "Filling System", 0 }, { "Launch System", 1 },
			{ "Ammo System", 0 }, { "Sensor", 1 }, { "CPU", 2 }, { "Expansion Module", -1 }, };

	/** The map every level is played on (map/Map00.map, 20 x 12 tiles, the road of def/Paths). */
	static final String MAP = "Map00";
	static final int LEVELS = 120;

	static void writeDefs() throws IOException {
		DataOutputStream d = def("Tower.bin", TOWERS.length);
		for (int i = 0; i < TOWERS.length; i++) {
			Object[] t = TOWERS[i];
			// The rows are Object arrays: the int columns must hold int literals and slow a float
			// literal such as 0f, or these casts throw ClassCastException.
			int build = (Integer) t[3], att = (Integer) t[4], sight = (Integer) t[5], delay = (Integer) t[6],
					hurt = (Integer) t[7];
			float slow = (Float) t[8];
			d.writeUTF((String) t[0]);
			d.writeUTF("");
			d.writeByte((Integer) t[1]);
			// T00..T18, the same prefix as the T<id>_<level>.bin animations that
			// LevelAssets.writeTowers makes.
			d.writeUTF(String.format("T%02d", i));
			d.writeInt((Integer) t[2]);
			d.writeInt(build);
			// per upgrade level 0..2: damage x1, x1.5, x2.2; range +10% a level; delay -10% a
			// level; upgrade prices 60% and 100% of the build price (the last is never paid)
			float[] up = { 1f, 1.5f, 2.2f };
			// Missile Tower (damage 75, range 155, delay 30, build 200, hurt 40) gives damage 75,
			// 113, 165; range 155, 170, 186; delay 30, 27, 24; prices 120, 160, 200; hurt 40, 44,
			// 48. Integer division keeps small values nearly flat: delay 8 gives 8, 8, 7. Math.max
			// keeps damage and delay at 1 or more.
			for (int l = 0; l < 3; l++) d.writeInt(Math.max(1, Math.round(att * up[l])));
			for (int l = 0; l < 3; l++) d.writeInt(sight + sight * l / 10);
			for (int l = 0; l < 3; l++) d.writeInt(Math.max(1, delay - delay * l / 10));
			for (int l = 0; l < 3; l++) d.writeInt(build * (l + 3) / 5);
			// Only towers whose slow is above 0 get a slow time (30, 40, 50) and factor; Frozen
			// Tower's 0.3f gives 0.3, 0.35, 0.4.
			for (int l = 0; l < 3; l++) d.writeInt(slow > 0 ? 30 + 10 * l : 0);
			for (int l = 0; l < 3; l++) d.writeFloat(slow > 0 ? slow + 0.05f * l : 0);
			for (int l = 0; l < 3; l++) d.writeInt(hurt + hurt * l / 10);
		}
		close(d, "Tower.bin");

		d = def("Enemys.bin", ENEMIES.length);
		for (int i = 0; i < ENEMIES.length; i++) {
			Object[] e = ENEMIES[i];
			d.writeUTF((String) e[0]);
			d.writeUTF("");
			// E00..E12, matching the E<id>.bin names that LevelAssets.writeEnemies makes.
			d.writeUTF(String.format("E%02d", i));
			d.writeByte(1);
			d.writeInt((Integer) e[1]);
			d.writeFloat((Float) e[2]);
			d.writeInt((Integer) e[3]);
			d.writeInt((Integer) e[4]);
			d.writeInt((Integer) e[5]);
		}
		close(d, "Enemys.bin");

		// 140 modules, then record 140, the crystal reward (type 7)
		d = def("Module.bin", MODULE_KINDS.length * 20 + 1);
		for (int k = 0; k < MODULE_KINDS.length; k++) {
			for (int q = 0; q < 20; q++) {
				// Ids run kind * 20 + q, so CPU (kind 5) quality 19 is id 119. Tech grows every
				// four qualities, from 1 at q 0-3 to 5 at q 16-19. The value is 2 + 1.5q, from 2
				// up to 30.5.
				int bonus = (Integer) MODULE_KINDS[k][1];
				float value = 2 + q * 1.5f;
				d.writeUTF(MODULE_KINDS[k][0] + " " + (q + 1));
				// an expansion module raises the tech budget: its tech is negative
				d.writeInt(bonus < 0 ? -(1 + q / 4) : 1 + q / 4);
				d.writeInt(k);
				d.writeFloat(bonus == 0 ? value : 0);
				d.writeFloat(bonus == 1 ? value : 0);
				d.writeFloat(bonus == 2 ? value : 0);
				// the first ten of a kind cost credits, the second ten crystals
				d.writeInt(q < 10 ? 0 : 1);
				// Credits 200, 400 ... 2000 for q 0-9; crystals 5, 10 ... 50 for q 10-19.
				d.writeInt(q < 10 ? 200 * (q + 1) : 5 * (q - 9));
			}
		}
		d.writeUTF("Crystals");
		d.writeInt(0);
		d.writeInt(7);
		d.writeFloat(0);
		d.writeFloat(0);
		d.writeFloat(0);
		d.writeInt(1);
		d.writeInt(0);
		close(d, "Module.bin");

		// Two missions a level: level, type, minutes (-1 untimed), count, subject, crystals.
		// Type 0 kills of an enemy id, 1 top-level towers of an id, 3 cash held, 4 kills by a
		// tower id; the subjects are the first enemy and tower every level has.
		d = def("MIssions.bin", LEVELS * 2);
		for (int l = 0; l < LEVELS; l++) {
			// Levels 60..119 repeat the numbers of 0..59. The mission is picked by l % 3, and 60
			// is a multiple of 3, so level l and l + 60 get the same one. Level 61 (c = 1, 61 % 3
			// = 1) gets 2 top-level towers, untimed, for 5 crystals, then 1050 cash within 5
			// minutes for 10.
			int c = l % 60;
			int[][] m = { { 0, -1, 20 + c, 0, 5 + c / 10 }, { 1, -1, 2, 0, 5 + c / 10 },
					{ 4, -1, 30 + c, 0, 5 + c / 10 } };
			int[] a = m[l % 3];
			d.writeInt(l);
			for (int v : a) d.writeInt(v);
			// Second record of the level; every record is six ints: the level, then the five
			// columns.
			d.writeInt(l);
			for (int v : new int[] { 3, 5 + c / 10, 1000 + 50 * c, 0, 10 + c / 10 }) d.writeInt(v);
		}
		close(d, "MIssions.bin");

		// Levels 0..59 the campaign, 60..119 the ladder and battle maps; they all use MAP.
		d = def("Level.bin", LEVELS);
		for (int l = 0; l < LEVELS; l++) {
			int c = l % 60;
			// l = 60 gives "Area 001" and l = 119 "Area 060".
			d.writeUTF(l < 60 ? "Level " + (l + 1) : String.format("Area %03d", l - 59));
			d.writeUTF("");
			// Both grow with c: levels 59 and 119 write 990 and 29.
			d.writeInt(400 + 10 * c);
			d.writeInt(15 + c / 4);
			d.writeUTF(MAP);
			d.writeInt(20);
		}
		close(d, "Level.bin");
	}

	/**
	 * Shared by def() and close(): def() replaces it, so each file must be closed before the next
	 * def(), or the earlier file's bytes are lost.
	 */
	static ByteArrayOutputStream buf;

	/**
	 * Every def file starts with 0 (the empty type-code list) and the record count, so count must
	 * equal the number of records the caller writes next.
	 */
	static DataOutputStream def(String name, int count) throws IOException {
		buf = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(buf);
		d.writeInt(0);
		d.writeInt(count);
		return d;
	}

	static void close(DataOutputStream d, String name) throws IOException {
		d.flush();
		write("def/" + name, buf.toByteArray());
	}

	/**
	 * Makes missing folders and replaces an existing file.
	 */
	static void write(String path, byte[] data) throws IOException {
		Path p = Paths.get(ROOT + path);
		Files.createDirectories(p.getParent());
		Files.write(p, data);
	}

	// ------------------------------------------------------------------------------------------
	// UI animation files (engine/animation/normal: ActionGroup, Frame, Action), all in the
	// free-rotate layout the cover loads them with. Screen coordinates are 800 x 480; a frame's
	// origin is the screen centre, so "S" boxes and "A" areas are given in screen pixels and
	// stored shifted by (-400, -240).
	//
	// Rows:  B f[-g] w h rgb [word]       a w x h box centred on the frame origin (drawn at an anchor)
	//        S f[-g] x y w h rgb [word]   a box at a screen rectangle
	//        A f[-g] x,y,w,h ...          collision areas at screen rectangles
	//        O f[-g] x,y,w,h ...          collision areas relative to the frame origin
	//        G f[-g] n [x y w h]          n collision areas in a grid over a screen rectangle
	//        T f n [x y w h]              n tiles: one box and one area each, in a grid
	//        C a[-b] f,f-g,...            action(s) a..b play these frames
	//        C a-b +f                     action a plays frame f, a+1 frame f+1, ...
	// A colour is rrggbb, aarrggbb (see-through) or either with a leading "o" (a disc).
	// The first line gives the name, the frame count, the colour of frames no row draws and
	// optionally "first=F": frame F's box becomes module 0 (AniFont takes its glyph size from
	// module 0) and "plain": the layout without free rotation (for the files the game loads with
	// new Playerr(name)). In a word, "_" is a space and "%" the frame's number within its range.

	static final String[][] UI = {
			{ "UI_Logo 2 ffffff",
					"S 0 200 140 400 200 1f4e79 LITTLE_COMMANDER_2",
					"S 1 250 165 300 150 5a5a5a STUDIO" },
			// cover: 0 main menu (areas = coverArea), 1 start, 2 title, 3-10 menu buttons, 11-15
			// 46 70 level markers, 12 level areas (world), 16-32 force screen (18 = forceArea),
			// 33 map-screen controls, 34/35 back, 47-49 mode panels (47 = modeSelectArea),
			// 50 bottom strip, 58-67 digits, 72 76 77 78 gift panels, 88 redeem; 9 is the novice gift
			// (area 14, at the right edge so that its 120 px slide takes it off), area 8 (no action) is
			// above the screen
			{ "UI_Cover 90 607d8b first=58",
					"S 0 0 0 800 480 2b4560",
					"S 0 10 10 240 60 1d3146",
					"A 0 290,290,220,70 10,10,240,60 20,408,110,56 150,408,110,56 280,408,110,56 410,408,110,56"
							+ " 540,408,110,56 670,408,110,56 660,-70,60,60 730,10,60,60 730,10,60,60 560,76,230,20"
							+ " 380,200,40,20 112,398,36,20 710,125,60,60 20,330,110,44 20,270,110,44",
					"B 1 220 70 2e7d32",
					"S 2 180 100 440 110 c79a2e LITTLE_COMMANDER_2",
					"B 3 110 56 6d4c41 Commander", "B 4 110 56 6a1b9a Medals", "B 5 110 56 455a64 Settings",
					"B 6 110 56 f9a825 Coins", "B 7 110 56 1565c0 Share", "B 8 110 56 00838f More",
					"B 9 60 60 c62828 Gift", "B 10 60 60 37474f User", "B 38 110 56 8d6e63 Commander*",
					"B 82 110 56 00897b Rate", "B 86 110 56 5e35b1 Feedback", "B 87 110 56 3949ab About",
					"B 88 110 44 6d4c41 Redeem", "B 89 100 50 ad1457 Scores", "B 71 80 80 80fff176",
					"S 85 325 222 85 36 1565c0 Modules",
					"B 80-84 56 56 e53935 Gift", "B 11 40 40 616161 Lock", "B 12 40 40 fbc02d *",
					"B 13 40 40 fbc02d **", "B 14 40 40 fbc02d ***", "B 15 40 40 ff8f00 ***+",
					"B 46 40 40 8bc34a", "B 70 48 48 ff7043 Boss",
					"G 12 60 24 24 2000 1180",
					"B 16 160 200 34495e", "B 17 48 48 1f2d3a", "B 19 140 40 455a64", "S 18 250 55 300 36 26394d",
					"A 18 250,55,300,36 80,100,70,70 80,190,70,70 80,280,70,70 185,96,435,132 230,250,80,80"
							+ " 365,250,80,80 500,250,80,80 120,370,160,38 320,370,160,38 520,370,160,38 690,55,36,36",
					"B 20 70 70 c62828 Force_1", "B 21 70 70 1565c0 Force_2", "B 22 70 70 2e7d32 Force_3",
					"B 23 80 80 66ffeb3b", "B 24-26 70 70 e57373", "B 27-29 70 70 64b5f6", "B 30-32 70 70 81c784",
					"S 33 0 0 8 8 00000000",
					"A 33 10,10,60,30 80,10,60,30 150,10,60,30 220,10,60,30 290,10,60,30 360,10,60,30"
							+ " 20,410,120,50 150,410,50,50 680,410,100,50 560,410,100,50",
					"B 34 120 50 546e7a Back", "B 35 120 50 263238 Back",
					"S 47 0 0 266 480 1e5631", "S 48 266 0 267 480 1b3f73", "S 49 533 0 267 480 6b2a1f",
					"A 47 33,140,200,60 300,140,200,60 566,140,200,60",
					"S 50 0 400 800 80 16232f", "B 51 133 240 80ffeb3b", "B 52 200 60 c62828",
					"S 68 266 0 267 480 b3000000 LOCKED", "S 69 533 0 267 480 b3000000 LOCKED",
					"B 56 36 36 f9a825 $", "B 57 36 36 29b6f6 C", "B 58-67 16 24 ffffff %",
					"B 40 40 40 3e4f5f", "B 72 600 380 34495e", "B 76-78 600 380 34495e",
					"A 72 250,60,300,40 480,370,140,44 0,0,1,1 130,110,540,80 130,200,150,60 300,200,150,60"
							+ " 130,290,64,64 208,290,64,64 286,290,64,64 364,290,64,64 442,290,64,64 520,290,64,64"
							+ " 598,290,64,64 180,370,140,44",
					"A 76 250,60,300,40 530,372,140,44 0,0,1,1 130,110,540,70 150,235,120,90 340,235,120,90"
							+ " 530,235,120,90 0,0,1,1 0,0,1,1 0,0,1,1 0,0,1,1 0,0,1,1 0,0,1,1 130,372,140,44 330,372,140,44",
					"A 77 250,60,300,40 530,372,140,44 0,0,1,1 130,110,540,70 130,235,120,90 270,235,120,90"
							+ " 410,235,120,90 550,235,120,90 0,0,1,1 0,0,1,1 0,0,1,1 0,0,1,1 0,0,1,1 130,372,140,44"
							+ " 330,372,140,44",
					"A 78 250,60,300,40 0,0,1,1 0,0,1,1 130,105,540,60 130,180,170,80 315,180,170,80 500,180,170,80"
							+ " 130,275,170,80 315,275,170,80 500,275,170,80 0,0,1,1 0,0,1,1 0,0,1,1 330,372,140,44",
					"B 53 40 40 f9a825 $", "B 54 40 40 29b6f6 C", "B 73 300 40 1f2d3a",
					"B 74 56 56 40ffffff", "B 79 170 80 1f5f8b" },
			// mode titles (drawn at modeSelectArea), 3 the contest banner
			{ "UI_Lan 4 607d8b", "B 0 200 56 2e7d32 Local_Game", "B 1 200 56 1565c0 Contest",
					"B 2 200 56 c62828 Ladder", "B 3 320 56 ff8f00 Contest_unlocked" },
			// campaign map (world 2048 x 1229 from the screen origin): 0 ground with localMapArea,
			// 1 overlay, 2-6 the looping sights of actions 1-5
			{ "UI_LocalMap 7 8d6e63", "S 0 0 0 2048 1229 5b6e3a", "G 0 19 24 24 2000 1180",
					"S 1 0 0 2048 24 80263238", "B 2-6 48 48 8d6e63", "C 0 0", "C 1 2", "C 2 3", "C 3 4", "C 4 5", "C 5 6" },
			// loading screen of a level: 2 backdrop with the bar, name and tip areas, 0 bar, 1 fill,
			// 4 knob, 5-7 difficulty
			{ "UI_Loading 8 607d8b", "S 2 0 0 800 480 1b2a3a", "A 2 150,380,500,24 200,60,400,40 150,300,500,60",
					"S 0 150 380 500 24 37474f", "S 1 150 380 500 24 fbc02d", "B 4 12 32 ffffff",
					"S 5 340 110 120 30 2e7d32 Easy", "S 6 340 110 120 30 f9a825 Normal", "S 7 340 110 120 30 c62828 Hard" },
			// world map of the battle mode: 60 tiles (module and area each) on UI_Battle's map panel
			// (battleArea[16]: a tile is picked there), 1 2 overlays, 3 target
			{ "UI_Map 4 607d8b", "T 0 60 40 180 720 220", "S 1 0 0 8 8 00000000", "S 2 0 0 8 8 00000000", "B 3 40 40 c62828 X" },
			// medals: 0 panel (medalControlArea) with the info button (1 is never drawn), 2 grid
			// (medalsArea, clear of the info button), 3-26 medals, 27-50 small ones
			{ "UI_Medals 51 607d8b", "S 0 0 60 800 420 2c3e50", "S 0 730 70 40 40 29b6f6 i",
					"A 0 300,8,200,44 470,14,110,32 630,14,110,32 582,12,36,36 742,12,36,36 730,70,40,40",
					"S 2 40 80 672 310 40000000", "G 2 24 40 80 672 310", "B 3-26 150 150 c9a227 Medal_%",
					"B 27-50 40 40 c9a227 %", "B 1 40 40 29b6f6 i" },
			// battle mode: 0-2 nine-patch panels, 3 back, 4 challenge (the code writes its word), 5 main
			// layout (battleArea: 14 the owner's frame as drawn, 15 the band of the force bars 21-23,
			// each name drawn above its bar, 24 difficulty with its value below its right edge, 25 the
			// reward line with its icons 26-29), 6 18 overlays, 7-9 force icons, 14-16 reward icons
			// (credits, crystals, honour), 19 info button, 23 mark of a tile that cannot be attacked
			{ "UI_Battle 24 607d8b", "B 0 60 60 34495e", "B 1 100 60 34495e", "B 2 20 20 34495e",
					"B 3 130 50 546e7a Back", "B 4 130 50 c62828", "S 5 0 0 800 480 203040",
					"A 5 20,414,130,50 650,414,130,50 20,70,36,36 60,70,36,36 100,70,36,36 140,70,36,36 180,70,36,36"
							+ " 220,70,36,36 260,70,60,60 330,70,60,60 400,70,60,60 470,70,10,10 480,70,10,10 490,70,10,10"
							+ " 616,72,108,108 20,132,590,44 40,180,720,220 20,180,760,10 0,400,800,80 160,414,480,50"
							+ " 580,10,200,40 30,152,180,20 222,152,180,20 414,152,180,20 20,4,110,20 20,46,80,20"
							+ " 90,46,100,20 200,46,100,20 310,46,90,20 410,46,90,20 730,70,40,40 480,418,150,42",
					"B 7 60 60 005bc1", "B 8 60 60 f20000", "B 9 60 60 045c00", "B 10 30 30 e53935", "B 11 30 30 616161", "B 12 36 36 2e7d32 +",
					"B 21 30 30 fbc02d >", "S 6 0 0 8 8 00000000", "S 18 0 0 8 8 00000000",
					"B 14 24 24 9e7700", "B 15 24 24 01579b", "B 16 24 24 6a1b9a", "B 19 40 40 29b6f6 i",
					"B 23 40 40 99424242" },
			// ladder, account and buy screens: 0 ladder layout (2 the list, 13 the own row under it, 1 2
			// list rows), 16 player info, 23 register/user, 41 the honour ranking's panel (over the battle screen),
			// 17-19 avatar frames by force (player info, register/user), 20-22 the battle tile owner's
			// (20 + force, so 19 for no force; in the battle map's force colours),
			// 29 buy packs (30 raw: price offset), 31 login/register dialog (title, 2 labels, 2 fields,
			// back, login, register, server flag), 32 country card (title, 3 flags, text, OK, 6 bars:
			// land and people per country, help), 37 login dialog (as 31 without register),
			// 15 34 3 6 35 nine-patches
			{ "UI_Ladder 49 607d8b", "S 0 0 0 800 480 203040", "S 41 0 0 800 480 203040",
					"A 0 20,8,220,44 250,14,36,36 20,105,760,250 0,0,1,1 590,14,60,36 505,14,80,36 300,18,28,28"
							+ " 332,18,28,28 364,18,28,28 396,18,28,28 428,18,28,28 462,14,36,36 20,418,130,50"
							+ " 20,355,760,40 20,70,100,30 120,70,100,30 220,70,200,30 420,70,120,30 540,70,120,30"
							+ " 660,70,120,30 180,406,440,74 200,420,190,44 410,420,190,44 660,10,130,44",
					"B 1 756 46 37474f", "B 2 756 46 455a64", "B 4 36 36 2e7d32 +", "B 13 24 24 e53935",
					"B 14 20 20 29b6f6 C", "B 7-9 24 24 8e24aa", "B 38-40 24 24 c9a227",
					"S 16 150 60 500 360 cfd8dc",
					"A 16 170,70,200,36 290,115,340,22 290,150,300,22 170,110,100,100 0,0,1,1 170,225,460,50"
							+ " 0,0,1,1 480,355,140,50 150,60,500,360 180,355,140,50",
					"S 23 100 40 600 400 2c3e50",
					"A 23 300,50,200,36 130,100,150,30 130,140,150,30 130,180,150,30 130,220,150,30 130,260,150,30"
							+ " 130,300,150,30 290,100,250,30 290,140,250,30 290,180,250,30 290,220,250,30"
							+ " 560,100,100,100 560,210,100,30 290,300,60,30 0,0,1,1 0,0,1,1 130,380,130,44"
							+ " 540,380,130,44 360,300,160,30",
					"S 29 0 0 8 8 00000000",
					"A 29 120,120,180,90 310,120,180,90 500,120,180,90 120,240,180,90 310,240,180,90 500,240,180,90"
							+ " 330,370,140,44 250,60,300,40",
					"O 30 0,0,10,10 30,20,60,20", "B 45 180 90 2e7d32", "B 47 180 90 1b5e20",
					"B 46 180 90 0277bd", "B 48 180 90 01579b", "B 24 300 40 1f2d3a",
					"S 31 150 60 500 360 00000000",
					"A 31 230,133,300,40 220,190,110,32 220,240,110,32 345,190,200,32 345,240,200,32 230,305,60,30"
							+ " 370,305,60,30 510,305,60,30 588,138,50,30",
					"S 32 100 50 600 380 00000000",
					"A 32 250,58,300,40 195,250,40,16 380,250,40,16 565,250,40,16 140,297,420,80 370,385,60,30"
							+ " 150,130,60,100 220,130,60,100 335,130,60,100 405,130,60,100 520,130,60,100 590,130,60,100"
							+ " 620,60,36,36",
					"S 37 150 60 500 360 00000000",
					"A 37 230,133,300,40 220,190,110,32 220,240,110,32 345,190,200,32 345,240,200,32 290,305,60,30"
							+ " 450,305,60,30 538,138,50,30",
					"B 15 160 200 34495e", "B 34 120 80 34495e", "B 3 48 36 4034495e", "B 6 60 30 455a64",
					"B 35 60 30 2e7d32", "B 5 130 50 546e7a Back", "B 33 36 36 29b6f6 i", "B 10 40 40 c62828",
					"B 11 40 40 1565c0", "B 12 40 40 2e7d32", "B 25 200 32 102027", "B 36 130 44 29b6f6 Crystals",
					"B 17 100 100 8e1c1c", "B 18 100 100 0d47a1", "B 19 100 100 1b5e20", "B 20 180 180 0d47a1",
					"B 21 180 180 8e1c1c", "B 22 180 180 1b5e20" },
			// server list dialog: 0 panel (areas: title, 6 slots in two columns, each high enough for
			// the code's three lines, OK, -, close), 1 2 slots, 3 under the ping bars, 4-6 ping, 7 OK
			// (the code writes its word), 8 close, 10-13 flags
			{ "UI_SelectServer 14 607d8b", "S 0 150 60 500 360 2c3e50",
					"A 0 300,70,200,36 160,112,220,84 420,112,220,84 160,198,220,84 420,198,220,84 160,284,220,84"
							+ " 420,284,220,84 230,372,150,40 400,372,1,1 420,372,150,40",
					"B 1 30 30 455a64", "B 2 30 30 2e7d32", "S 3 390 231 84 18 1d3146", "B 4 20 16 2e7d32",
					"B 5 20 16 f9a825", "B 6 20 16 c62828",
					"B 7 150 40 2e7d32", "B 8 150 40 546e7a Close", "B 10 40 26 1565c0 USA", "B 11 40 26 c62828 CN",
					"B 12 40 26 eceff1 JP", "B 13 40 26 7b1fa2 KO" },
			// header of the medal, commander and level screens: 1 the shared control layout
			// (mapControlArea), 30-35 its intro/loop/outro frames (raw areas: rank, rank name,
			// exp text, exp bar, back, next), 6 back/next button, 8 exp fill, 9 star holder (raw:
			// star spots), 10 star, 11-29 rank badges
			{ "UI_SelectMap 36 607d8b", "S 1 0 0 8 8 00000000",
					"A 1 240,8,200,44 470,14,110,32 630,14,110,32 582,12,36,36 742,12,36,36 20,414,130,50"
							+ " 650,414,130,50 245,330,360,40",
					"S 30-35 0 0 800 60 16232f",
					"A 30-35 10,6,48,48 64,8,160,20 64,30,160,16 64,48,160,8 20,414,130,50 650,414,130,50",
					"B 6 130 50 546e7a", "B 8 160 8 fbc02d", "B 9 50 10 00000000",
					"O 9 -24,26,8,8 -14,26,8,8 -4,26,8,8 6,26,8,8 16,26,8,8", "B 10 8 8 fdd835",
					"B 11-29 44 44 c9a227 R%", "C 0 30-35", "C 1 35", "C 2 30-35" },
			// level screen: 0 top and bottom bars (drawn over the sliding content), 1 controls (levelControlArea), 3 options (levelArea),
			// 2 backdrop and thumbnail frame, 4/5 mode off/on, 18 mode locked, 6/7/8 difficulty on/off/locked,
			// 9 lock, 10-13 arrows (normal, pressed), 14-17 stars, 19-21 its intro/loop/outro
			// frames (raw: back, next, medal row, max wave, -, -, -, thumbnail)
			{ "UI_SelectLevel 22 607d8b", "S 0 0 0 800 60 16232f", "S 0 0 406 800 74 16232f",
					"S 2 0 60 800 346 e62c3e50", "S 2 340 128 240 144 40000000",
					"A 1 240,8,200,44 470,14,110,32 630,14,110,32 582,12,36,36 742,12,36,36 20,414,130,50"
							+ " 650,414,130,50 245,330,360,40 0,0,1,1 320,402,160,100",
					"S 3 0 0 8 8 00000000",
					"A 3 60,80,150,50 60,140,150,50 60,210,150,40 60,255,150,40 60,300,150,40 340,68,240,26"
							+ " 340,96,240,26 0,0,1,1 280,160,50,80 590,160,50,80",
					"B 4 150 50 546e7a", "B 5 150 50 2e7d32", "B 18 150 50 424242", "B 6 150 40 2e7d32",
					"B 7 150 40 546e7a", "B 8 150 40 424242", "S 9 448 230 20 20 ffca28 L", "B 10 50 80 607d8b <",
					"B 11 50 80 37474f <", "B 12 50 80 607d8b >", "B 13 50 80 37474f >",
					"S 14-17 340 285 120 26 c9a227 %/3_stars", "S 19-21 0 0 8 8 00000000",
					"A 19-21 20,414,130,50 650,414,130,50 230,330,400,40 640,80,140,100 0,0,1,1 0,0,1,1 0,0,1,1"
							+ " 400,170,120,60",
					"C 0 19-21", "C 1 21", "C 2 19-21" },
			// module icons by id (20 per kind), 140 the crystal reward
			{ "UI_Module 141 607d8b", "B 0-19 56 56 8d6e63 B%", "B 20-39 56 56 00838f F%", "B 40-59 56 56 5e35b1 L%",
					"B 60-79 56 56 c62828 A%", "B 80-99 56 56 2e7d32 S%", "B 100-119 56 56 1565c0 C%",
					"B 120-139 56 56 6d4c41 X%", "B 140 56 56 29b6f6 Crystals" },
			// tower select and lab: 0 top and bottom bars (drawn over the unclipped list), 2 backdrop,
			// 1 tower controls (towerControlArea, 13 the list), 3/38 rows (raw: name, description;
			// "?" in the help band), 4 upgrade, 37 lab, 5 35 41 unlock, 12 slot, 15 locked, 7 lab row
			// (its origin 45 px right of the list centre), 13 lab modules, 14 lab controls, 42-44
			// tower-select frames (raw: back, start, 6 slots), 45-47 lab frames, 48-66 tower icons
			// (action 24 and the flying icons)
			{ "UI_SelectTower 68 607d8b", "S 0 0 0 800 62 16232f", "S 0 0 316 800 164 16232f",
					"S 2 0 60 800 360 203040",
					"S 1 0 0 8 8 00000000",
					"A 1 300,8,200,44 470,14,110,32 630,14,110,32 0,0,1,1 0,0,1,1 0,0,1,1 0,0,1,1 40,322,80,80"
							+ " 130,322,80,80 220,322,80,80 310,322,80,80 400,322,80,80 490,322,80,80 20,66,760,248",
					"B 3 740 72 37474f", "S 3 535 218 44 44 546e7a ?", "B 38 740 72 263238",
					"O 3 -360,-30,60,60 -280,-30,10,10 -300,-34,200,24 -300,-12,280,24",
					"O 38 -360,-30,60,60 -280,-30,10,10 -300,-34,200,24 -300,-12,280,24",
					"B 4 84 56 2e7d32", "B 37 70 50 1565c0 Lab", "B 5 84 56 c62828", "B 35 84 56 c62828",
					"B 41 84 56 c62828", "B 12 80 80 455a64", "B 15 64 64 424242 Locked", "B 36 80 80 66ffeb3b",
					"B 34 40 20 2e7d32 Owned", "B 39 100 40 546e7a Reset", "B 40 64 64 424242 Level",
					"B 8 90 10 fbc02d", "B 9 90 10 37474f", "B 10 10 10 fbc02d", "B 11 10 10 616161",
					"B 6 56 56 40b0bec5", "S 7 170 198 370 84 37474f", "O 7 -225,-40,60,56 50,-22,70,44 -163,-40,200,20"
							+ " -163,-16,200,14 -163,2,200,14 -163,22,200,14",
					"S 13 20 70 360 330 2c3e50",
					"A 13 45,90,60,60 130,90,60,60 215,90,60,60 300,90,60,60 45,170,60,60 130,170,60,60 215,170,60,60"
							+ " 300,170,60,60 260,250,100,40 40,258,200,24 40,298,320,22 40,323,320,22 40,348,320,22 40,373,320,22", "S 14 0 0 8 8 00000000",
					"A 14 300,8,200,44 470,14,110,32 630,14,110,32 400,70,380,330 20,414,130,50 0,0,1,1 582,12,36,36"
							+ " 742,12,36,36 0,0,8,8",
					"S 42-44 0 0 8 8 00000000",
					"A 42-44 20,414,130,50 650,414,130,50 40,322,80,80 130,322,80,80 220,322,80,80 310,322,80,80"
							+ " 400,322,80,80 490,322,80,80",
					"S 45-47 0 0 800 60 16232f",
					"A 45-47 240,8,200,44 470,14,110,32 630,14,110,32 400,70,380,330 8,414,130,50 0,0,1,1"
							+ " 582,12,36,36 742,12,36,36 0,0,8,8",
					"B 48 64 64 8d6e63 Gatling", "B 49 64 64 4fc3f7 Frost", "B 50 64 64 c62828 Missile",
					"B 51 64 64 ef6c00 Flame", "B 52 64 64 00897b Radar", "B 53 64 64 3949ab AntiAir",
					"B 54 64 64 5d4037 Cannon", "B 55 64 64 d81b60 Prism", "B 56 64 64 795548 HMG",
					"B 57 64 64 212121 Asphalt", "B 58 64 64 827717 Mine", "B 59 64 64 7cb342 Radiation",
					"B 60 64 64 fdd835 Enhance", "B 61 64 64 e53935 Laser", "B 62 64 64 546e7a Railgun",
					"B 63 64 64 b71c1c ICBM", "B 64 64 64 7e57c2 SpaceLaser", "B 65 64 64 1e88e5 Tesla",
					"B 66 64 64 a1887f Cow", "B 67 80 80 80ffffff", "B 21-23 120 120 37474f",
					"B 28-31 120 120 37474f",
					"C 0 42-44", "C 1 44", "C 2 42-44", "C 3 0", "C 4 45-47", "C 5 47", "C 6 45-47", "C 7 0",
					"C 8-23 +48", "C 24 48-66", "C 25 67", "C 26-28 +64" },
			// settings: 0 panel (settingArea), 1/2 tiles on/off, 3 bar, 4 knob, 5 button, 6 back
			{ "UI_Setting 7 607d8b", "S 0 150 64 500 340 2c3e50",
					"A 0 300,74,200,36 460,124,120,40 200,124,240,40 200,190,240,30 200,250,240,30 460,195,200,20"
							+ " 460,255,200,20 180,320,200,44 20,414,130,50 420,320,200,44 180,320,200,44",
					"B 1 120 40 2e7d32 On", "B 2 120 40 616161 Off", "B 3 200 20 fbc02d", "B 4 16 30 ffffff",
					"B 5 200 44 455a64", "B 6 130 50 546e7a Back" },
			// commander: 0 layout (stars, info, reset), 1 the three page icons, 2/3 page contents,
			// 4-6 page icons, 7 star, 8 pip, 9 upgrade, 10-18 weapons, 24/25 reset
			{ "UI_Commander 26 607d8b", "S 0 0 0 8 8 00000000", "S 0 730 70 40 40 29b6f6 i", "S 1 0 60 800 420 2c3e50",
					"A 0 40,74,200,30 250,74,80,30 340,74,40,30 390,74,40,40 440,74,40,30 730,70,40,40 600,350,160,44",
					"A 1 120,150,160,160 320,150,160,160 520,150,160,160",
					"S 2 40 120 720 270 80263238",
					"A 2 60,130,100,100 180,130,300,30 180,165,300,80 520,130,70,70 600,130,70,70 680,130,70,70"
							+ " 180,260,24,24 210,260,24,24 240,260,24,24 270,260,24,24 300,260,24,24 330,260,24,24"
							+ " 360,260,24,24 390,260,24,24 180,295,400,40 600,330,150,44",
					"S 3 40 120 720 270 80263238",
					"A 3 60,130,100,100 180,130,250,30 450,130,250,30 180,170,250,120 450,170,250,120 600,330,150,44", "B 4 150 150 c62828", "B 5 150 150 1565c0", "B 6 150 150 2e7d32", "B 7 32 32 fdd835 *", "B 8 16 16 fbc02d", "B 9 100 40 2e7d32 Upgrade",
					"B 10-18 64 64 8d6e63 W%", "S 24 600 350 160 44 546e7a Reset", "S 25 600 350 160 44 263238 Reset" },
			// the dialog panel (nine-patch 60/80) and its button (lower than the code's round hit
			// area of radius 60, so that it leaves the message above it clear)
			{ "UI_Dialog 2 607d8b", "B 0 160 200 34495e", "B 1 120 48 2e7d32" },
			// the spinner shown while a request runs
			{ "UI_FetchingInfo 1 607d8b", "B 0 60 60 fbc02d" },
			// the daily reward card: 0 panel (areas: day strip, -, title, get), 1 day slots and
			// labels (days 1-6 above their labels, day 7's reward is the text line), 2 strip
			// (nine-patch), 3 get, 7 past day, 8 today
			{ "UI_DailyReward 9 607d8b", "S 0 100 60 600 360 2c3e50",
					"A 0 120,150,560,110 0,0,1,1 250,75,300,40 330,350,140,50",
					"S 1 0 0 8 8 00000000",
					"A 1 125,160,74,90 205,160,74,90 285,160,74,90 365,160,74,90 445,160,74,90 525,160,74,90"
							+ " 150,300,500,30 125,262,74,24 205,262,74,24 285,262,74,24 365,262,74,24 445,262,74,24"
							+ " 525,262,74,24 605,262,74,24",
					"B 2 30 30 1f2d3a", "B 3 140 50 2e7d32", "B 7 20 20 4caf50 OK", "S 8 363 240 74 90 66ffeb3b" },
			// battle rate dialog: 0 panel (nine-patch 60/80; areas: 4 rates, back, title, OK), 1 rate
			// card, 2 credits, 3 crystals, 4 back, 5 selection mark, 6 OK (the code writes its word),
			// 7-9 force icons
			{ "UI_promoteWar 10 607d8b", "B 0 560 360 34495e",
					"A 0 145,150,120,130 275,150,120,130 405,150,120,130 535,150,120,130 140,350,140,44"
							+ " 170,80,300,40 520,350,140,44",
					"B 1 120 130 455a64", "B 2 36 36 f9a825 $", "B 3 36 36 29b6f6 C", "B 4 140 44 546e7a Back",
					"B 5 28 28 o2e7d32 OK", "B 6 140 44 2e7d32", "B 7 28 20 c62828", "B 8 28 20 1565c0",
					"B 9 28 20 2e7d32" },
	};

	/**
	 * One placed picture: x, y is its top-left corner relative to the frame origin; alpha comes
	 * only from an aarrggbb colour.
	 */
	static class Box {
		int x, y, w, h, rgb;
		boolean disc;
		String word;
		float alpha = 1;
	}

	/**
	 * Areas keep the order of their rows and numbers, which gives their indices: the first group
	 * of a frame's first A row is area 0.
	 */
	static class FrameSpec {
		List<Box> boxes = new ArrayList<Box>();
		List<int[]> areas = new ArrayList<int[]>();
	}

	/**
	 * Turns one spec (see the row grammar above) into sprite/<name>.bin in the free-rotate layout.
	 * A frame number at or above the head's count throws ArrayIndexOutOfBoundsException.
	 */
	static void writeUI(String[] spec) throws IOException {
		String[] head = spec[0].split(" ");
		String name = head[0];
		int n = Integer.parseInt(head[1]);
		int defRgb = Integer.parseInt(head[2], 16);
		FrameSpec[] frames = new FrameSpec[n];
		for (int i = 0; i < n; i++) frames[i] = new FrameSpec();
		Map<Integer, int[]> actions = new LinkedHashMap<Integer, int[]>();
		for (int r = 1; r < spec.length; r++) {
			// One or more spaces separate the fields, so rows may be aligned.
			String[] t = spec[r].split(" +");
			int[] range = range(t[1]);
			if (t[0].equals("C")) {
				for (int a = range[0]; a <= range[1]; a++) {
					// "C 8-23 +48" gives action 8 frame 48, up to action 23 frame 63. A later C
					// row for the same action replaces an earlier one.
					actions.put(a, t[2].startsWith("+") ? new int[] { i(t[2].substring(1)) + a - range[0] } : list(t[2]));
				}
				continue;
			}
			for (int f = range[0]; f <= range[1]; f++) {
				FrameSpec fs = frames[f];
				String word = null;
				switch (t[0]) {
				case "B":
					// % becomes the frame's place within the row's range: "B 58-67 16 24 ffffff %"
					// labels frames 58..67 with 0..9.
					word = t.length > 5 ? t[5] : null;
					fs.boxes.add(box(-i(t[2]) / 2, -i(t[3]) / 2, i(t[2]), i(t[3]), t[4], word, f - range[0]));
					break;
				case "S":
					word = t.length > 7 ? t[7] : null;
					fs.boxes.add(box(i(t[2]) - HW, i(t[3]) - HH, i(t[4]), i(t[5]), t[6], word, f - range[0]));
					break;
				case "A":
				case "O":
					// list() parses afresh for each frame of the range, so the A shift is applied
					// only once to each area.
					for (int k = 2; k < t.length; k++) {
						int[] a = list(t[k]);
						if (t[0].equals("A")) {
							a[0] -= HW;
							a[1] -= HH;
						}
						fs.areas.add(a);
					}
					break;
				case "G":
					// Without a rectangle the grid covers 20, 20, 760, 440: the screen less a 20
					// px margin.
					int[] rect = t.length > 6 ? new int[] { i(t[3]), i(t[4]), i(t[5]), i(t[6]) }
							: new int[] { 20, 20, 760, 440 };
					for (int[] a : grid(i(t[2]), rect)) fs.areas.add(a);
					break;
				case "T":
					// "T 0 60 40 180 720 220" makes 15 columns x 4 rows of 48 x 55 cells; each
					// area is 40 x 47 and its box 36 x 43. The areas are already centre-based, so
					// the box needs no further shift.
					for (int[] a : grid(i(t[2]), t.length > 6 ? new int[] { i(t[3]), i(t[4]), i(t[5]), i(t[6]) }
							: new int[] { 20, 20, 760, 440 })) {
						fs.areas.add(a);
						fs.boxes.add(box(a[0] + 2, a[1] + 2, a[2] - 4, a[3] - 4, "3c6e47", null, 0));
					}
					break;
				default:
					throw new IllegalArgumentException(spec[r]);
				}
			}
		}
		// A file with no C rows gets one action showing frame 0.
		if (actions.isEmpty()) actions.put(0, new int[] { 0 });

		// modules: one per distinct box; images: one per distinct box picture
		List<String> images = new ArrayList<String>();
		List<Box> modules = new ArrayList<Box>();
		for (int f = 0; f < n; f++) {
			// A frame that no row drew gets a 96 x 40 box in the head's colour, so every frame has
			// a module to show.
			if (frames[f].boxes.isEmpty()) {
				frames[f].boxes.add(box(-48, -20, 96, 40, Integer.toHexString(defRgb), null, 0));
			}
		}
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		List<String> keys = new ArrayList<String>();
		int[][] refs = new int[n][];
		int first = 0;
		boolean plain = false;
		for (int k = 3; k < head.length; k++) {
			if (head[k].startsWith("first=")) first = Integer.parseInt(head[k].substring(6));
			plain |= head[k].equals("plain");
		}
		for (int o = 0; o < n; o++) {
			// Modules are numbered by first use over the frames first, 0, 1 ... first-1, first+1
			// ...; with first=58, UI_Cover's digit box becomes module 0. The frames themselves are
			// still written in their own order.
			int f = o == 0 ? first : o <= first ? o - 1 : o;
			refs[f] = new int[frames[f].boxes.size()];
			for (int k = 0; k < refs[f].length; k++) {
				Box bx = frames[f].boxes.get(k);
				String img = image(bx);
				if (!images.contains(img)) images.add(img);
				// Boxes with the same size, colour, disc flag and word share one image and one
				// module, wherever they sit. Alpha is not part of the name because it is written
				// with each placement.
				int m = keys.indexOf(img);
				if (m < 0) {
					keys.add(img);
					modules.add(bx);
					m = keys.size() - 1;
				}
				refs[f][k] = m;
			}
		}
		// The image count is written as one byte.
		if (images.size() > 255) throw new IllegalStateException(name + ": too many images");
		d.writeByte(images.size());
		for (String img : images) d.writeUTF(img);
		d.writeShort(modules.size());
		for (int m = 0; m < modules.size(); m++) {
			Box bx = modules.get(m);
			d.writeByte(0);
			d.writeShort(0);
			d.writeShort(0);
			d.writeShort(bx.w);
			d.writeShort(bx.h);
			// Each module is its whole picture: offset 0, 0 and size w x h.
			d.writeByte(images.indexOf(keys.get(m)));
		}
		d.writeShort(n);
		for (int f = 0; f < n; f++) {
			// Both this header and the block after each reference's position are 22 bytes (3
			// shorts, 3 floats, 2 shorts); plain() skips exactly that many, so the two must change
			// together.
			if (!plain) {
				// frame header: angle, rotate ref, transparency, scale, scale ref
				d.writeShort(0);
				d.writeShort(0);
				d.writeShort(0);
				d.writeFloat(1);
				d.writeFloat(1);
				d.writeFloat(1);
				d.writeShort(0);
				d.writeShort(0);
			}
			d.writeShort(refs[f].length);
			for (int k = 0; k < refs[f].length; k++) {
				Box bx = frames[f].boxes.get(k);
				d.writeShort(refs[f][k]);
				// Positions are written as shorts, so they must lie in -32768..32767.
				d.writeShort(bx.x);
				d.writeShort(bx.y);
				if (plain) {
					// plain layout: flip/rotate code only
					d.writeByte(0);
					continue;
				}
				d.writeShort(0);
				d.writeShort(0);
				d.writeShort(0);
				d.writeFloat(bx.alpha);
				d.writeFloat(1);
				d.writeFloat(1);
				d.writeShort(0);
				d.writeShort(0);
			}
			// plain() reads the area count as a signed byte, hence 127 and not 255.
			if (frames[f].areas.size() > 127) throw new IllegalStateException(name + ": too many areas");
			d.writeByte(frames[f].areas.size());
			for (int[] a : frames[f].areas) {
				// Each area is five shorts, a 0 and then x, y, w, h. plain() copies areas * 5
				// shorts, so every area needs exactly four numbers.
				d.writeShort(0);
				for (int v : a) d.writeShort(v);
			}
		}
		int actionCount = 0;
		// Actions run from 0 to the highest C number; any action in between with no C row shows
		// frame 0.
		for (int a : actions.keySet()) actionCount = Math.max(actionCount, a + 1);
		d.writeShort(actionCount);
		for (int a = 0; a < actionCount; a++) {
			int[] fl = actions.containsKey(a) ? actions.get(a) : new int[] { 0 };
			d.writeByte(0);
			d.writeShort(fl.length);
			for (int f : fl) {
				d.writeShort(f);
				d.writeShort(50);
			}
		}
		d.flush();
		write("sprite/" + name + ".bin", b.toByteArray());
	}

	static int i(String s) {
		return Integer.parseInt(s);
	}

	/** "3" or "3-7" */
	static int[] range(String s) {
		// "3" gives {3, 3} and "3-7" gives {3, 7}; a negative number can't be given here.
		String[] p = s.split("-");
		return new int[] { i(p[0]), i(p[p.length - 1]) };
	}

	/** "1,2,5-8" */
	static int[] list(String s) {
		List<Integer> l = new ArrayList<Integer>();
		for (String p : s.split(",")) {
			// Only a '-' after the first character marks a range, so "-8,-8,16,16" is four numbers
			// while "5-8" becomes 5, 6, 7, 8.
			if (p.indexOf('-') > 0) {
				int[] r = range(p);
				for (int k = r[0]; k <= r[1]; k++) l.add(k);
			} else {
				l.add(i(p));
			}
		}
		int[] a = new int[l.size()];
		for (int k = 0; k < a.length; k++) a[k] = l.get(k);
		return a;
	}

	/** n cells of a grid over rect (x, y, w, h), in the frame's centre-origin coordinates. */
	static List<int[]> grid(int n, int[] rect) {
		// The column count follows the cell count and the rectangle's aspect. 60 cells over 2000 x
		// 1180 give ceil(sqrt(101.7)) = 11 columns and 6 rows of 181 x 196 cells, each area inset
		// to 173 x 188. n must be at least 1: for 0 there are 0 columns and a division by zero.
		int cols = (int) Math.ceil(Math.sqrt(n * (double) rect[2] / rect[3]));
		int rows = (n + cols - 1) / cols;
		int cw = rect[2] / cols, ch = rect[3] / rows;
		List<int[]> l = new ArrayList<int[]>();
		for (int k = 0; k < n; k++) {
			int x = rect[0] + (k % cols) * cw, y = rect[1] + (k / cols) * ch;
			// Each cell shrinks by 4 px on every side and moves to the centre origin.
			l.add(new int[] { x + 4 - HW, y + 4 - HH, cw - 8, ch - 8 });
		}
		return l;
	}

	static Box box(int x, int y, int w, int h, String rgb, String word, int index) {
		Box b = new Box();
		b.x = x;
		b.y = y;
		b.w = w;
		b.h = h;
		// A leading o makes a disc. Eight hex digits carry alpha first: 99ffeb3b is colour ffeb3b
		// at 153/255 = 0.6.
		if (rgb.startsWith("o")) {
			b.disc = true;
			rgb = rgb.substring(1);
		}
		if (rgb.length() == 8) {
			// aarrggbb: a see-through box (alpha as the module transparency)
			b.alpha = Integer.parseInt(rgb.substring(0, 2), 16) / 255f;
			rgb = rgb.substring(2);
		}
		b.rgb = Integer.parseInt(rgb, 16);
		// "%/3_stars" in frame 16 of "S 14-17" becomes "2/3 stars".
		b.word = word == null ? null : word.replace('_', ' ').replace("%", String.valueOf(index));
		return b;
	}

	/** Writes the box's picture once and returns its name under sprite/. */
	static String image(Box b) throws IOException {
		// "Commander*" on a 110 x 56 box of 6d4c41 gives ph_110x56_6d4c41_Commanderx2a; a space
		// made from "_" becomes x20.
		String word = "";
		if (b.word != null) {
			// letters and digits as they are, other characters by their code ("<" is x3c)
			StringBuilder w = new StringBuilder("_");
			for (char c : b.word.toCharArray()) {
				w.append(Character.isLetterOrDigit(c) && c < 128 ? String.valueOf(c) : "x" + Integer.toHexString(c));
			}
			word = w.toString();
		}
		String name = String.format("ph_%dx%d_%06x%s%s", b.w, b.h, b.rgb, b.disc ? "_o" : "", word);
		Path p = Paths.get(ROOT + "sprite/" + name + ".png");
		// An existing picture is kept, so after a change to picture() the old ph_*.png files must
		// be deleted before they are drawn anew.
		if (!Files.exists(p)) {
			Files.createDirectories(p.getParent());
			ImageIO.write(picture(b.w, b.h, b.rgb, b.word, b.disc), "png", p.toFile());
		}
		return name;
	}

	/** A solid box (or disc) in one colour, with an optional word in black or white, whichever reads. */
	static BufferedImage picture(int w, int h, int rgb, String word, boolean disc) {
		// ARGB, so a disc's corners stay transparent.
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// Every shown caller passes an rrggbb value (box() strips the alpha), so the fill is
		// opaque; see-through boxes get their alpha from the placement instead.
		g.setColor(new Color(rgb, (rgb >>> 24) != 0));
		if (disc) g.fillOval(0, 0, w, h);
		else g.fillRect(0, 0, w, h);
		if (word != null && word.length() > 0) {
			Color c = new Color(rgb);
			// The weights sum to 1000, so this asks for a luma above 140 of 255. fbc02d (192883)
			// gets black text and 1565c0 (87454) white.
			boolean light = c.getRed() * 299 + c.getGreen() * 587 + c.getBlue() * 114 > 140000;
			g.setColor(light ? Color.BLACK : Color.WHITE);
			// h 56 gives 28 (33 capped) and h 24 gives 14. The font then shrinks while the word is
			// wider than w - 4, but never below 8, so a long word can still overflow.
			int size = Math.min(h * 3 / 5, 28);
			Font font = new Font(Font.SANS_SERIF, Font.BOLD, Math.max(size, 8));
			FontMetrics fm = g.getFontMetrics(font);
			while (fm.stringWidth(word) > w - 4 && font.getSize() > 8) {
				font = font.deriveFont((float) font.getSize() - 1);
				fm = g.getFontMetrics(font);
			}
			g.setFont(font);
			g.drawString(word, (w - fm.stringWidth(word)) / 2, (h - fm.getHeight()) / 2 + fm.getAscent());
		}
		g.dispose();
		return img;
	}

	// ------------------------------------------------------------------------------------------

	/** add/loading.jpg: the full-screen picture behind the loading text, a plain dark field. */
	static void writeLoading() throws IOException {
		// RGB, because ImageIO's JPEG writer takes no alpha channel.
		BufferedImage img = new BufferedImage(800, 480, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(0x1b2a3a));
		g.fillRect(0, 0, 800, 480);
		g.dispose();
		File f = new File(ROOT + "add/loading.jpg");
		// ImageIO.write does not create folders.
		f.getParentFile().mkdirs();
		ImageIO.write(img, "jpg", f);
	}

	/**
	 * Particles (editor/particleeditor/data/ParticleSystemDef) and their images: name, disc
	 * colour and size, min and max rate per second, max particles, velocity x min/max, y min/max,
	 * life in seconds, end scale. Each puff starts at the emitter point and fades out. The cover
	 * reads PSmoke3_0 (its map screen's smoke).
	 */
	static final Object[][] PARTICLES = { { "PSmoke3_0", 0x9a9a9a, 32, 4, 8, 20, -8, 8, -40, -20, 2f, 1.5f }, };

	/**
	 * Columns 2 to 9 must be int literals and columns 10 and 11 float literals, or the casts throw
	 * ClassCastException. The .par names its image as name + ".png", the disc written under
	 * sprite/.
	 */
	static void writeParticle(Object[] t) throws IOException {
		String name = (String) t[0];
		int size = (Integer) t[2];
		Path p = Paths.get(ROOT + "sprite/" + name + ".png");
		Files.createDirectories(p.getParent());
		ImageIO.write(picture(size, size, (Integer) t[1], null, true), "png", p.toFile());
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeFloat((Integer) t[3]); // min rate, per second
		d.writeFloat((Integer) t[4]); // max rate
		d.writeInt((Integer) t[5]); // max particles
		d.writeUTF(name + ".png");
		d.writeInt(1); // one region: the whole image
		for (int v : new int[] { 0, 0, size, size }) d.writeInt(v);
		d.writeInt(2); // point emitter at the origin
		for (int k = 0; k < 5; k++) d.writeFloat(0);
		float life = (Float) t[10];
		// initializers: type + 6 floats (5 velocity, 1 alpha)
		float[][] init = { { 5, (Integer) t[6], (Integer) t[7], (Integer) t[8], (Integer) t[9], 0, 0 },
				{ 1, 0.5f, 0.8f, 0, 0, 0, 0 } };
		// Each initializer row needs 7 numbers and each modifier row 9, since the loops write
		// v[1..6] and v[1..8] after the type.
		d.writeInt(init.length);
		for (float[] v : init) {
			d.writeInt((int) v[0]);
			for (int k = 1; k < 7; k++) d.writeFloat(v[k]);
		}
		// modifiers: type + 8 floats (0 alpha, 4 scale, 2 expire)
		float end = (Float) t[11];
		float[][] mod = { { 0, 0.8f, 0, 0, life, 0, 0, 0, 0 }, { 4, 0.5f, end, 0.5f, end, 0, life, 0, 0 },
				{ 2, life, life, 0, 0, 0, 0, 0, 0 } };
		d.writeInt(mod.length);
		for (float[] v : mod) {
			d.writeInt((int) v[0]);
			for (int k = 1; k < 9; k++) d.writeFloat(v[k]);
		}
		d.flush();
		write("particle/" + name + ".par", b.toByteArray());
	}

	// ------------------------------------------------------------------------------------------

	/** The names LSDefenseMain.initSound loads: nine music tracks, then the sounds. */
	static final String[] SOUNDS = { "force0", "force1", "force2", "fire", "sw_nuclear", "ui_win", "ui_lost",
			"theme_danger", "theme0", "die_fly", "die_heli", "die_plane", "die_soldier0", "die_soldier1",
			"die_soldier2", "die_soldier3", "enter_fly", "enter_heli", "enter_kirlo", "enter_plane", "enter_robo",
			"enter_soldier", "enter_tank0", "enter_tank2", "enter_truck", "explo_building0", "explo_building1",
			"explo_building2", "explo_cannon0", "explo_cannon1", "explo_common", "levelup", "place_tower0",
			"place_tower1", "sw_bio_explo", "sw_electric_fire", "sw_emp", "sw_fire_bomb", "sw_fire_bomber",
			"sw_laser0", "sw_laser1", "sw_nuclear_explo", "t00_gatling0", "t02_missile", "t04_radar", "t05_antiair",
			"t06_cannon", "t07_prism0", "t07_prism1", "t08_mgun0", "t08_mgun4", "t09_oil", "t10_mine",
			"t11_poison0", "t11_poison1", "t12_energy", "t13_laser0", "t13_laser1", "t14_cannon", "t15_v3",
			"tower_place0", "tower_place1", "tower_upgrade", "ui_achievement", "ui_btn", "ui_error",
			"ui_get_credits", "ui_get_module", "ui_pass", "ui_select", "ui_start", "ui_unselect", "ui_select_tower",
			"ui_deselect_tower", "ui_sell_tower", "ui_press", "ui_switch", "t17_tesla", "t18_cow", "t18_fire",
			"t16_laser0" };

	/** One quiet tone (a quarter second of 440 Hz, mono 22050 Hz) encoded once, copied to every name. */
	static void writeSounds() throws Exception {
		// 5512 samples (22050 / 4, truncated) give 11024 data bytes; the RIFF size is 36 + 11024 =
		// 11060.
		int rate = 22050, len = rate / 4;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeBytes("RIFF");
		// WAV is little-endian and DataOutputStream big-endian, hence every reverseBytes.
		d.writeInt(Integer.reverseBytes(36 + len * 2));
		d.writeBytes("WAVEfmt ");
		d.writeInt(Integer.reverseBytes(16));
		d.writeShort(Short.reverseBytes((short) 1));
		d.writeShort(Short.reverseBytes((short) 1));
		d.writeInt(Integer.reverseBytes(rate));
		// Byte rate 44100 and block align 2, for one 16-bit channel.
		d.writeInt(Integer.reverseBytes(rate * 2));
		d.writeShort(Short.reverseBytes((short) 2));
		d.writeShort(Short.reverseBytes((short) 16));
		d.writeBytes("data");
		d.writeInt(Integer.reverseBytes(len * 2));
		for (int k = 0; k < len; k++) {
			// An amplitude of 200 out of 32767, about 0.6 % of full scale, keeps the tone quiet.
			d.writeShort(Short.reverseBytes((short) (200 * Math.sin(2 * Math.PI * 440 * k / rate))));
		}
		d.flush();
		Path wav = Files.createTempFile("tone", ".wav"), ogg = Files.createTempFile("tone", ".ogg");
		Files.write(wav, b.toByteArray());
		// -s 1 fixes the stream serial number, which oggenc otherwise picks at random.
		Process p = new ProcessBuilder("oggenc", "-Q", "-s", "1", "-q", "0", "-o", ogg.toString(), wav.toString()).inheritIO()
				.start();
		if (p.waitFor() != 0) throw new IOException("oggenc failed (apt-get install vorbis-tools)");
		byte[] data = Files.readAllBytes(ogg);
		// Every name gets the same bytes.
		for (String s : SOUNDS) write("sound/" + s + ".ogg", data);
		Files.delete(wav);
		Files.delete(ogg);
	}

	/**
	 * Writes what a level reads, next to MakeAssets (whose table helpers it uses): the map every level
	 * is played on (map/Map00.map, its tile sheet, add/bg*.png and the thumb/MapNN.map.jpg thumbnails),
	 * the tower, enemy, bullet and effect animations, the in-level UI files (UI_Control, UI_Icon,
	 * UI_Finish, UI_TT, the info cards, the medals), the loose sprite images and the particles.
	 */
	static class LevelAssets {

		/**
		 * Inside LevelAssets, UI and PARTICLES are its own tables and hide MakeAssets' fields of
		 * the same names; MakeAssets' own tables must be named in full.
		 */
		static final String ROOT = MakeAssets.ROOT;

		public static void main(String[] args) throws Exception {
			writeMap();
			for (String[] ui : UI) {
				MakeAssets.writeUI(ui);
			}
			// Each PLAIN file is written in the free-rotate layout and then rewritten by plain().
			// plain() must run only once per file, because a second pass would read plain bytes as
			// free-rotate ones.
			for (String[] s : PLAIN) {
				MakeAssets.writeUI(s);
				plain(s[0].split(" ")[0]);
			}
			writeTowers();
			writeEnemies();
			writeImages();
			for (Object[] p : PARTICLES) {
				MakeAssets.writeParticle(p);
			}
			System.out.println("level assets written under " + ROOT);
		}

		// ------------------------------------------------------------------------------------------
		// The map (LSDefenseMap.loadBaseMap): 20 x 12 tiles of 40 px, one layer. Tile 0 is grass and
		// tile 1 road, cut from img/tiles0.png (the "0" in its name picks add/bg0.png). The road is
		// def/Paths' one path; its tiles get pass 2, so no tower is built on them (with firm paths the
		// build test only asks for pass 0), and the route search of TDRole.walkTo (pass 0 only) finds no
		// way to the goal tile, so the enemies keep the road when a tower is built or sold.

		static final int TILE = 40, MAP_W = 20, MAP_H = 12;
		/**
		 * Corner points (x, y): (0,4), (10,4), (10,8), (19,8). Consecutive points fill the tiles
		 * between them, ends included: 11 + 4 + 9 = 24 road tiles.
		 */
		static final int[] ROAD = { 0, 4, 10, 4, 10, 8, 19, 8 };
		static final int GRASS_RGB = 0x5b8c3a, ROAD_RGB = 0xc2a46b;

		static boolean[][] road() {
			boolean[][] r = new boolean[MAP_W][MAP_H];
			// Needs an even length: each step joins point i/2 - 1 to point i/2.
			for (int i = 2; i < ROAD.length; i += 2) {
				for (int x = Math.min(ROAD[i - 2], ROAD[i]); x <= Math.max(ROAD[i - 2], ROAD[i]); x++) {
					for (int y = Math.min(ROAD[i - 1], ROAD[i + 1]); y <= Math.max(ROAD[i - 1], ROAD[i + 1]); y++) {
						r[x][y] = true;
					}
				}
			}
			return r;
		}

		static void writeMap() throws IOException {
			boolean[][] road = road();
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(b);
			d.writeByte(1);
			d.writeUTF("tiles0.png");
			d.writeUTF("");
			d.writeInt(TILE);
			d.writeInt(TILE);
			d.writeInt(MAP_W);
			d.writeInt(MAP_H);
			d.writeByte(1);
			// All three grids go x outer, y inner (column by column), 240 entries each; road tiles
			// are tile 1 of the sheet.
			for (int x = 0; x < MAP_W; x++) for (int y = 0; y < MAP_H; y++) d.writeInt(road[x][y] ? 1 : 0);
			for (int x = 0; x < MAP_W; x++) for (int y = 0; y < MAP_H; y++) d.writeByte(0);
			for (int x = 0; x < MAP_W; x++) for (int y = 0; y < MAP_H; y++) d.writeByte(road[x][y] ? 2 : 0);
			d.writeBoolean(false); // no enemies placed by the map
			for (int k = 0; k < 3; k++) d.writeInt(0); // no sprites in the bottom, middle and top layers
			d.writeInt(0); // NPCs
			d.writeInt(0); // events
			d.writeByte(0); // layers
			d.writeInt(0xff000000); // background colour
			d.flush();
			MakeAssets.write("map/" + MakeAssets.MAP + ".map", b.toByteArray());

			// Tile 0 is at x 0 and tile 1 at x 40: the ids written above index this sheet from the
			// left.
			BufferedImage sheet = new BufferedImage(2 * TILE, TILE, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = sheet.createGraphics();
			g.setColor(new Color(GRASS_RGB));
			g.fillRect(0, 0, TILE, TILE);
			g.setColor(new Color(ROAD_RGB));
			g.fillRect(TILE, 0, TILE, TILE);
			g.dispose();
			png(sheet, "img/tiles0.png");
			int[] bg = { GRASS_RGB, 0x8d7a4f, 0x5d6d7e };
			for (int i = 0; i < bg.length; i++) png(MakeAssets.picture(TILE, TILE, bg[i], null, false), "add/bg" + i + ".png");

			// the thumbnail the level screens show: the map at a fifth of its size
			BufferedImage t = new BufferedImage(MAP_W * 8, MAP_H * 8, BufferedImage.TYPE_INT_RGB);
			g = t.createGraphics();
			for (int x = 0; x < MAP_W; x++) {
				for (int y = 0; y < MAP_H; y++) {
					g.setColor(new Color(road[x][y] ? ROAD_RGB : GRASS_RGB));
					g.fillRect(x * 8, y * 8, 8, 8);
				}
			}
			g.dispose();
			ByteArrayOutputStream jpg = new ByteArrayOutputStream();
			ImageIO.write(t, "jpg", jpg);
			// Map00 to Map59 all get the same picture.
			for (int l = 0; l < 60; l++) MakeAssets.write(String.format("thumb/Map%02d.map.jpg", l), jpg.toByteArray());
		}

		static void png(BufferedImage img, String path) throws IOException {
			File f = new File(ROOT + path);
			f.getParentFile().mkdirs();
			ImageIO.write(img, "png", f);
		}

		// ------------------------------------------------------------------------------------------
		// In-level UI and effect files, in MakeAssets' row language (free-rotate layout). A box whose
		// colour starts with 00 is invisible: it gives a frame its size or a module where nothing is
		// drawn.

		static final String[][] UI = {
				// HUD. 0 layout (controlArea), 1/2 pause (paused/running), 3/4 speed, 5 menu, 6 bar,
				// 7/10 weapon panel (drawn 275 px right of the centre when open; wide enough for the
				// crystal count the code writes 110 px right of the weapon column and the cost marks
				// right of the icons), 8 weapon-point ring (its areas are the tower slots), 9 weaponArea, 11 menu (menuArea; the code writes its
				// title), 12/13 menu buttons, 14 tower details (the right 240 px, where the code takes
				// its touches; hidden it is drawn 250 px further right, off the screen; areas: 0
				// picture, 1-3 bars, 4-7 AI buttons, 8 mode button with both mode names, 10 name),
				// 16-20 details parts (bars, AI chosen/other, mode 0/1; no words, the code writes
				// them), 22-40 tutorial tower marks and the upgrade buttons 38-40, 41 sell, 42 details,
				// 44-52 weapon icons (the word at the top, clear of the cost mark), 53-61 aiming decals, 72 mission panel (areas: 0 title, 1 main
				// header, the reward line drawn right of it, 2 extra header, 3 main line, 4 extra
				// missions, drawn from 30 px left of it in lines of 360 px, their counters
				// right-aligned 35 px past its right edge, 6/7 the state marks, in the counters'
				// place), 73 mission button, 77/78 marks, 79/80 controls toggle, 81 popup, 90-99
				// digits, 100-102 the module/medal card (action 0), 105/106 V3 panel (drawn 80 px left
				// of the centre when in, so it waits off the right edge), 108 locked, 109 OK, 110-112
				// buy panel, 113-131 tower icons (action 2)
				{ "UI_Control 132 607d8b",
						"S 0 0 0 310 36 99000000", "S 0 6 4 130 28 1d3146", "S 0 142 4 76 28 7f1d1d", "S 0 224 4 76 28 1d3146",
						"A 0 26,4,110,28 142,4,76,28 330,4,200,28 704,2,44,32 752,2,44,32 650,2,48,32 0,0,2,2 224,4,76,28"
								+ " 752,40,44,32 752,40,44,32 655,146,52,52 655,206,52,52 655,266,52,52 540,2,80,32"
								+ " 60,10,40,20 4,440,36,36 4,440,36,36 720,330,80,60 740,400,52,36",
						"B 1 40 32 2e7d32 Play", "B 2 40 32 455a64 II", "B 3 40 32 455a64 x1", "B 4 40 32 c62828 x2",
						"B 5 48 32 455a64 Menu", "B 6 40 32 334455",
						"S 7 925 80 150 320 b0263238", "S 10 921 76 158 328 66ffeb3b",
						"B 8 44 44 1565c0 W", "A 8 150,408,66,66 226,408,66,66 302,408,66,66 378,408,66,66 454,408,66,66 530,408,66,66",
						"S 9 0 0 2 2 00000000", "A 9 660,76,52,52 660,146,52,52 660,206,52,52 660,266,52,52",
						"B 11 300 260 2b4560", "S 11 250 110 300 40 1d3146",
						"A 11 260,112,280,36 300,160,200,44 300,215,200,44 300,270,200,44 300,325,200,44",
						"B 12 200 44 37474f", "B 13 200 44 546e7a",
						"S 14 560 84 240 320 2b4560",
						"A 14 572,92,56,64 580,170,200,12 580,200,200,12 580,230,200,12 572,252,106,30 682,252,106,30"
								+ " 572,286,106,30 682,286,106,30 572,324,216,72 0,0,2,2 636,96,150,20",
						"B 15 2 2 00000000", "B 16 200 12 2e7d32", "B 17 106 30 2e7d32", "B 18 106 30 37474f",
						"B 19 216 72 1565c0", "B 20 216 72 c62828",
						"B 21 2 2 00000000",
						"B 22-37 48 48 99ffeb3b", "B 38 44 44 2e7d32 Up", "B 39 44 44 757575 Max", "B 40 44 44 7f1d1d Up",
						"B 41 44 44 f9a825 Sell", "B 42 44 44 1565c0 Info", "B 43 2 2 00000000",
						"B 44 48 48 1565c0", "S 44 376 216 48 20 1565c0 EMP", "B 45 48 48 f9a825", "S 45 376 216 48 20 f9a825 Cash",
						"B 46 48 48 c62828", "S 46 376 216 48 20 c62828 Laser", "B 47 48 48 e65100", "S 47 376 216 48 20 e65100 Bomb",
						"B 48 48 48 6a1b9a", "S 48 376 216 48 20 6a1b9a Rage", "B 49 48 48 33691e", "S 49 376 216 48 20 33691e Nuke",
						"B 50 48 48 4e342e", "S 50 376 216 48 20 4e342e Mines", "B 51 48 48 00838f", "S 51 376 216 48 20 00838f Loot",
						"B 52 48 48 558b2f", "S 52 376 216 48 20 558b2f Gas",
						"B 53-61 120 120 55ff5252",
						"B 62-71 2 2 00000000",
						"S 72 120 60 560 290 2b4560",
						"A 72 140,72,520,36 140,118,520,30 140,186,520,30 168,152,490,24 170,214,435,120 0,0,2,2 608,227,24,24 608,277,24,24",
						"B 73 76 28 1565c0 Mission", "B 74-76 40 40 f9a825", "B 77 24 24 2e7d32 OK", "B 78 24 24 c62828 X",
						"B 79 36 36 455a64 Hide", "B 80 36 36 2e7d32 Show", "B 81 40 40 2b4560",
						"B 82-89 2 2 00000000", "B 90-99 20 20 ffffff %",
						"S 100-102 300 40 200 56 2b4560", "A 100-102 306,44,48,48 360,44,136,48",
						"B 103-104 2 2 00000000",
						"S 105 800 330 80 60 37474f V3", "S 106 800 330 80 60 546e7a V3", "B 107 76 28 1565c0 Mission",
						"B 108 48 36 99212121", "B 109 120 40 2e7d32 OK", "B 110 160 200 2b4560",
						"S 111 0 0 2 2 00000000",
						"A 111 130,120,160,100 320,120,160,100 510,120,160,100 130,240,160,100 320,240,160,100 510,240,160,100"
								+ " 340,370,120,40 250,60,300,40",
						"B 112 150 90 37474f", "O 112 -70,-40,140,40 -70,10,140,30",
						"B 113-131 56 56 455a64 T%",
						"C 0 100-102", "C 1 0", "C 2 113-131" },
				// enemy icons of the next-wave panel: plain format, converted below
				// result screen. 0/1 campaign win/lose (winArea/loseArea), 2 star, 3/4 bars, 5-7
				// difficulty, 8 badge ground, 9 back, 10 endless, 11 next/retry, 13 star holder, 14
				// star pip, 15-33 rank badges, 34/35 battle, 36-38 force, 39/40 ladder, 41 glow, 42
				// gift panel, 47/48 credit and crystal icons, 49/50/51 panels
				{ "UI_Finish 52 607d8b",
						"B 0 480 360 2b4560", "S 0 160 60 480 24 2e7d32 Victory",
						"A 0 250,86,60,60 370,76,60,60 490,86,60,60 190,160,200,110 400,160,200,110 190,280,200,24"
								+ " 560,170,56,56 180,350,130,50 335,350,130,50 490,350,130,50 190,290,420,14 190,312,420,14"
								+ " 190,90,40,40 190,160,200,24 190,186,200,24 400,160,200,24 400,186,200,24",
						"B 1 480 360 2b2b2b", "S 1 160 60 480 24 c62828 Defeat",
						"A 1 190,90,60,60 270,90,60,60 350,90,60,60 190,160,200,40 400,160,200,40 190,210,200,24"
								+ " 560,90,56,56 220,350,150,50 430,350,150,50 580,280,50,50 190,240,200,20 190,262,200,20"
								+ " 230,96,60,60 510,96,60,60 190,230,420,20 190,254,420,20 190,176,420,80",
						"B 2 40 40 fbc02d *", "B 3 420 14 2e7d32", "B 4 420 14 1565c0",
						"B 5 60 24 2e7d32 Easy", "B 6 60 24 f9a825 Normal", "B 7 60 24 c62828 Hard",
						"B 8 56 56 37474f", "B 9 130 50 546e7a Back", "B 10 130 50 6a1b9a Endless", "B 11 130 50 2e7d32 Next",
						"B 12 2 2 00000000", "B 13 80 16 263238", "O 13 -40,-8,16,16 -24,-8,16,16 -8,-8,16,16 8,-8,16,16 24,-8,16,16",
						"B 14 12 12 fbc02d", "B 15-33 48 48 8d6e63 R%",
						"B 34 480 360 2b4560", "B 35 480 360 2b2b2b", "G 34 17 160 60 480 360", "G 35 17 160 60 480 360",
						"B 36 40 40 c62828", "B 37 40 40 1565c0", "B 38 40 40 2e7d32",
						"B 39 480 360 2b4560", "B 40 480 360 2b2b2b", "G 39 17 160 60 480 360", "G 40 17 160 60 480 360",
						"B 41 70 70 66ffeb3b", "B 42 600 380 34495e",
						"A 42 250,60,300,40 480,370,140,44 0,0,1,1 130,110,540,80 130,200,150,60 300,200,150,60"
								+ " 130,290,64,64 208,290,64,64 286,290,64,64 364,290,64,64 442,290,64,64 520,290,64,64"
								+ " 598,290,64,64 180,370,140,44",
						"B 43 300 40 1f2d3a", "B 44 56 56 40ffffff",
						"B 46 60 60 c62828 Gift", "B 47 24 24 f9a825 $", "B 48 24 24 29b6f6 C",
						"B 49 140 44 455a64", "B 50 30 30 37474f", "B 51 420 80 37474f" },
				// tutorial: 0 speech box (nine-patch; ttArea: 0 skip, 1-4 and 6 boxes, below the build
				// spot at tile (8, 3) and left of the tower details, each as high as its longest text
				// (lines of 19 px from 20 px below its top: 1 the build, weapon and demolish texts, 2
				// the welcome, 3 the attack mode, 4 the upgrade and details, 6 the mission); 5 OK), 1
				// build spot mark (world), 3 button, 4-10 step overlays
				{ "UI_TT 11 607d8b",
						"B 0 40 40 cc1d3146",
						"A 0 690,44,100,36 100,216,460,130 100,216,460,130 100,240,460,150 100,226,460,110 600,300,120,40 100,250,460,100",
						"B 1 40 40 88ffeb3b", "B 2 2 2 00000000", "B 3 100 36 c62828", "B 4-10 2 2 00000000" },
				// info cards: 0 the card (areas 0 title, 1 picture, 2-3 text, 4 OK), 1 the OK button
				{ "UI_InfoCard_Text 2 607d8b", "B 0 640 440 d7ccc8", "A 0 100,28,600,36 110,60,580,320 340,400,120,44",
						"B 1 120 44 2e7d32 OK" },
				{ "UI_InfoCard_Knowledge 8 607d8b", "B 0-1 640 440 d7ccc8",
						"A 0-1 100,28,600,36 110,72,110,110 240,60,440,110 110,195,580,195 340,400,120,44",
						"B 2 120 44 2e7d32 OK", "B 3-7 100 100 8d6e63 %" },
				{ "UI_InfoCard_Tower 21 607d8b", "B 0 640 440 d7ccc8",
						"A 0 100,28,600,36 110,72,110,110 240,60,440,110 110,195,580,195 340,400,120,44",
						"B 1 120 44 2e7d32 OK", "B 2-20 60 60 455a64 T%" },
				{ "UI_InfoCard_Destroy 9 607d8b", "B 0 640 440 d7ccc8",
						"A 0 100,28,600,36 110,72,110,110 240,60,440,110 110,195,580,195 340,400,120,44",
						"B 1 120 44 2e7d32 OK", "S 2-8 110 72 110 110 8d6e63 %" },
				// shadows under enemies (0-12) and towers (13-31); rank badges
				{ "E_Shadow 32 000000", "B 0-12 24 10 66000000", "B 13-31 34 14 66000000" },
				{ "MRank 3 000000", "B 0 12 12 fbc02d 1", "B 1 12 12 fbc02d 2", "B 2 12 12 ff5722 S" },
				// entrance arrows: 4 up, 5 down, 6 right, 7 left
				{ "Arrow 8 ffeb3b", "B 0-3 24 24 ffeb3b", "B 4 24 40 ffeb3b Up", "B 5 24 40 ffeb3b Dn", "B 6 40 24 ffeb3b Go",
						"B 7 40 24 ffeb3b Lt", "C 0 0", "C 1 1", "C 2 2", "C 3 3", "C 4 4", "C 5 5", "C 6 6", "C 7 7" },
				// the lightning of the Tesla tower
				{ "Bullet 3 80d8ff", "B 0-2 8 8 80d8ff", "C 0 0", "C 1 1", "C 2 2" },
				{ "Explo_v3 4 ff7043", "B 0-3 40 40 ccff7043", "C 0 0-3", "C 1 0-3" },
				{ "Explo_Ion 4 80d8ff", "B 0-3 30 30 cc80d8ff", "C 0 0-3" },
				{ "Explo_building 4 ff7043", "B 0-3 60 60 ccff7043", "C 0 0-3" },
				{ "Explo_kc 4 ffab40", "B 0-3 50 50 ccffab40", "C 0 0-3" }, };

		/** Files read in the plain layout (Playerr(name) or (name, false, ...)): written, then converted. */
		static final String[][] PLAIN = {
				{ "UI_Icon 13 607d8b", "B 0-2 32 32 b71c1c E%", "B 3-5 32 32 6d4c41 E%", "B 6 32 32 546e7a E6",
						"B 7-8 32 32 4e342e E%", "B 9-12 32 32 455a64 E%", "O 0 20,-10,100,20" },
				{ "HP 2 000000", "B 0 27 5 212121", "B 1 25 3 43a047" },
				{ "Smoke 3 9e9e9e", "B 0-2 12 12 aa9e9e9e", "C 0 0-2" },
				{ "Flame 3 ff7043", "B 0-2 12 12 ccff7043", "C 0 0-2" },
				{ "Aim 2 ff5252", "B 0-1 30 30 88ff5252", "C 0 0-1" },
				{ "Explo_vehicle 4 ff7043", "B 0-3 36 36 ccff7043", "C 0 0-3" },
				{ "Explo_blood 3 b71c1c", "B 0-2 10 10 ccb71c1c", "C 0 0-2" },
				{ "Explo_bullet 2 ffeb3b", "B 0-1 8 8 ffeb3b", "C 0 0-1", "C 1 0-1", "C 2 0-1", "C 3 0-1" },
				{ "Explo_cannon 4 ff9800", "B 0-3 32 32 ccff9800", "C 0 0-3" },
				{ "Explo_cannon1 4 ff9800", "B 0-3 24 24 ccff9800", "C 0 0-3" },
				{ "Explo_emp 4 40c4ff", "B 0-3 60 60 8840c4ff", "C 0 0-3" }, };

		// ------------------------------------------------------------------------------------------
		// Effects, Bullet00 and SpecialWeapon: two frames per action, an area 0 in every frame (the
		// coins write their number there, the rockets take their tail point from it), then the frames
		// that some code reads by global number.

		static void writeEffects() throws IOException {
			List<String> r = new ArrayList<String>();
			// actions 0..22, frames 2a and 2a+1; action 19 (aim ring, laser, condenser, the four tile
			// marks of the build grid) frames 46..54, 20 frames 55-57, 21 frames 58-63
			r.add("Effects 64 80d8ff");
			r.add("B 0-7 24 24 9980d8ff");
			r.add("B 8-13 24 24 99ff7043");
			r.add("B 14-19 24 24 9976ff03");
			r.add("B 20-21 24 24 99212121");
			r.add("B 22-25 40 40 9976ff03");
			r.add("B 26-27 24 24 99ffeb3b");
			r.add("B 28-35 40 40 99ff7043");
			r.add("B 36-45 24 24 9980d8ff");
			r.add("B 46 44 44 66ffffff");
			r.add("B 47 16 16 ff5252");
			r.add("B 48 8 40 ff5252");
			r.add("B 49-50 16 16 40c4ff");
			r.add("B 51-52 38 38 ffffff");
			r.add("B 53 38 38 67cd00");
			r.add("B 54 38 38 ff0000");
			r.add("B 55-57 10 40 ffff8d");
			r.add("B 58-63 10 40 80d8ff");
			r.add("O 0-63 -8,-8,16,16");
			// The C rows for 19, 20 and 21 come after this loop so they replace its two-frame
			// actions; writeUI keeps the last C row for an action.
			for (int a = 0; a < 23; a++) r.add("C " + a + " " + (2 * a) + "," + (2 * a + 1));
			r.add("C 19 46-54");
			r.add("C 20 55-57");
			r.add("C 21 58-63");
			MakeAssets.writeUI(r.toArray(new String[0]));

			// Bullet00: 67 actions (bullets, coins 7-9, muzzle flashes, mines, upgrade marks 62-64,
			// drops 59-60, the thrown cow 65-66), then the digits "x0123456789" at 134-144
			r.clear();
			r.add("Bullet00 145 ffeb3b");
			r.add("B 0-11 12 6 eceff1");
			r.add("B 12-13 6 6 ff5252");
			r.add("B 14-15 16 16 f9a825 $");
			r.add("B 16-17 16 16 29b6f6 C");
			r.add("B 18-19 16 16 ab47bc K");
			r.add("B 20-25 14 14 fff176");
			r.add("B 26-39 8 8 263238");
			r.add("B 40-63 10 10 4e342e");
			r.add("B 64-69 8 8 76ff03");
			r.add("B 70-105 10 10 eceff1");
			r.add("B 106-117 6 6 ffeb3b");
			r.add("B 118-121 16 16 f9a825 $");
			r.add("B 122-123 30 20 ffd54f Perfect");
			r.add("B 124-125 20 20 2e7d32 1");
			r.add("B 126-127 20 20 1565c0 2");
			r.add("B 128-129 40 40 66ffffff");
			r.add("B 130-133 20 14 fafafa Cow");
			r.add("B 134 12 16 ffffff x");
			// Frame 134 is the x, and % counts from the range start, so frames 135..144 show 0..9.
			r.add("B 135-144 12 16 ffffff %");
			r.add("O 0-144 -8,-8,16,16");
			for (int a = 0; a < 67; a++) r.add("C " + a + " " + (2 * a) + "," + (2 * a + 1));
			MakeAssets.writeUI(r.toArray(new String[0]));

			// SpecialWeapon: actions 0-11, frame 0 of each the impact and 1 the beam or the carrier
			r.clear();
			r.add("SpecialWeapon 24 ff5252");
			r.add("B 0-3 40 40 9940c4ff");
			r.add("B 4 30 30 ccff5252");
			r.add("B 5 10 60 ff5252");
			r.add("B 6-19 40 40 99ff7043");
			r.add("B 20 40 24 455a64 Jet");
			r.add("B 21-23 60 60 99ffeb3b");
			r.add("O 0-23 -8,-8,16,16");
			for (int a = 0; a < 12; a++) r.add("C " + a + " " + (2 * a) + "," + (2 * a + 1));
			MakeAssets.writeUI(r.toArray(new String[0]));

			for (int m = 0; m < 32; m++) {
				// Medal_0 to Medal_31, one frame each, labelled M0 to M31.
				MakeAssets.writeUI(new String[] { "Medal_" + m + " 1 f9a825", "B 0 60 60 f9a825 M" + m });
			}
		}

		// ------------------------------------------------------------------------------------------
		// Towers: T<id>_<level>.bin, 40 frames. 0-2 rank badges, 3 the body (for turning towers an
		// invisible body-sized box under a muzzle flash), 4-39 the body with its barrel at 0, 10, ...
		// 350 degrees (0 is up, clockwise). Turning towers play action a = frame 4+a (action 36 is 0
		// again); the others show the body in every action. Every frame has four areas: the firing
		// points at the barrel's end (frame 3: left, up, right, down of the body).

		static final int[] TOWER_RGB = { 0x546e7a, 0x4fc3f7, 0x8d6e63, 0xe65100, 0x00897b, 0x3949ab, 0x6d4c41, 0xab47bc,
				0x455a64, 0x212121, 0x827717, 0x558b2f, 0xfdd835, 0xd81b60, 0x1e88e5, 0x5d4037, 0xfff59d, 0x00acc1,
				0xf48fb1 };
		static final List<Integer> TURNING = Arrays.asList(0, 1, 2, 3, 5, 6, 8, 9, 13);

		static void writeTowers() throws IOException {
			// Each colour is paired with TOWERS[t], so both tables must keep the same length and
			// order.
			for (int t = 0; t < TOWER_RGB.length; t++) {
				// The body is 30 px for footprint 1 and 70 px for any other value.
				int s = (Integer) MakeAssets.TOWERS[t][1] == 1 ? 30 : 70;
				boolean turns = TURNING.contains(t);
				for (int l = 0; l < 3; l++) {
					Color c = new Color(TOWER_RGB[t]);
					// Level l brightens the colour l times, so T05_2 is two steps lighter than
					// T05_0.
					for (int k = 0; k < l; k++) c = c.brighter();
					String rgb = String.format("%06x", c.getRGB() & 0xffffff);
					List<String> r = new ArrayList<String>();
					r.add(String.format("T%02d_%d 40 %s", t, l, rgb));
					r.add("B 0 10 10 fbc02d 1");
					r.add("B 1 10 10 fbc02d 2");
					r.add("B 2 10 10 fbc02d 3");
					int h = s / 2;
					if (turns) {
						r.add("B 3 " + s + " " + s + " 00" + rgb);
						r.add("B 3 10 10 fff176");
					} else {
						r.add("B 3 " + s + " " + s + " " + rgb + " T" + t);
					}
					// With s 30 (h 15) this writes -21,-4,8,8 -4,-21,8,8 13,-4,8,8 -4,13,8,8: four
					// 8 px points centred 17 px left, up, right and down of the centre.
					r.add("O 0-3 " + (-h - 6) + ",-4,8,8 -4," + (-h - 6) + ",8,8 " + (h - 2) + ",-4,8,8 -4," + (h - 2) + ",8,8");
					r.add("B 4-39 " + s + " " + s + " " + rgb + " T" + t);
					for (int a = 0; a < 36; a++) {
						double rad = Math.toRadians(a * 10);
						// Angle 0 is up and y grows downward, hence -cos; 90 degrees points right.
						double sx = Math.sin(rad), cy = -Math.cos(rad);
						int bx = (int) Math.round(sx * (h + 2)), by = (int) Math.round(cy * (h + 2));
						int tx = (int) Math.round(sx * (h + 8)), ty = (int) Math.round(cy * (h + 8));
						int px = (int) Math.round(-cy * 4), py = (int) Math.round(sx * 4);
						// S takes screen pixels, so HW and HH are added here and writeUI takes
						// them off again: the 10 px barrel box ends up centred at (bx, by).
						r.add("S " + (4 + a) + " " + (MakeAssets.HW + bx - 5) + " " + (MakeAssets.HH + by - 5) + " 10 10 263238");
						// At 90 degrees with h 15: tip (23, 0) and offset (0, 4) give areas at
						// (20, -7) and (20, 1), 4 px either side of the tip, then (20, -3), the
						// tip itself, twice.
						r.add("O " + (4 + a) + " " + (tx - px - 3) + "," + (ty - py - 3) + ",6,6 " + (tx + px - 3) + ","
								+ (ty + py - 3) + ",6,6 " + (tx - 3) + "," + (ty - 3) + ",6,6 " + (tx - 3) + "," + (ty - 3) + ",6,6");
					}
					for (int a = 0; a < 37; a++) {
						r.add("C " + a + " " + (turns ? String.valueOf(4 + a % 36) : "3,3,3,3,3,3"));
					}
					MakeAssets.writeUI(r.toArray(new String[0]));
				}
			}
		}

		// ------------------------------------------------------------------------------------------
		// Enemies: E<id>.bin in the plain layout. Frames 0..n-1 face the n headings of the id (4 or 24,
		// BaseEnemy.directSums; planes 0 down, 1 up, 2 left, 3 right), a dark dot at the front; frames
		// n..n+2 the body fading while it dies. Actions 0..n-1 walk, n..2n-1 die.

		/** id: width, height, colour */
		static final int[][] ENEMY_LOOK = { { 14, 18, 0xe53935 }, { 14, 18, 0xd81b60 }, { 20, 20, 0xff7043 },
				{ 26, 22, 0x8d6e63 }, { 28, 24, 0x6d4c41 }, { 26, 22, 0xa1887f }, { 18, 18, 0x78909c },
				{ 34, 28, 0x4e342e }, { 30, 24, 0x5d4037 }, { 16, 18, 0xef5350 }, { 30, 24, 0x607d8b },
				{ 30, 24, 0x37474f }, { 44, 30, 0xb71c1c } };

		static void writeEnemies() throws IOException {
			for (int e = 0; e < ENEMY_LOOK.length; e++) {
				int w = ENEMY_LOOK[e][0], h = ENEMY_LOOK[e][1];
				String rgb = String.format("%06x", ENEMY_LOOK[e][2]);
				// Ids 9 to 12 are the planes, the ids with walk type 1 in ENEMIES; ENEMY_LOOK must
				// keep ENEMIES' order.
				boolean plane = e >= 9;
				// 24 headings for ids 3, 4, 5, 7 and 8, and 4 for the rest: E04 has 27 frames and
				// E06 has 7.
				int n = e >= 3 && e <= 8 && e != 6 ? 24 : 4;
				String name = String.format("E%02d", e);
				List<String> r = new ArrayList<String>();
				r.add(name + " " + (n + 3) + " " + rgb);
				// Only bodies at least 26 px wide carry their id as a word.
				r.add("B 0-" + (n - 1) + " " + w + " " + h + " " + rgb + (w >= 26 ? " E" + e : ""));
				int[] planeDeg = { 180, 0, 270, 90 };
				for (int k = 0; k < n; k++) {
					// Ground ids with 4 headings use k * 90 degrees: 0 up, 1 right, 2 down, 3
					// left, an order unlike the planes' down, up, left, right.
					double rad = Math.toRadians(plane ? planeDeg[k] : k * 360.0 / n);
					// The 6 px dot sits 3 px inside the edge: for E00 (14 x 18) its centre lies at
					// most 4 px right or 6 px down of the body's centre.
					int dx = (int) Math.round(Math.sin(rad) * (w / 2 - 3)), dy = (int) Math.round(-Math.cos(rad) * (h / 2 - 3));
					r.add("S " + k + " " + (MakeAssets.HW + dx - 3) + " " + (MakeAssets.HH + dy - 3) + " 6 6 212121");
				}
				// Alphas aa, 66 and 22 give about 0.67, 0.4 and 0.13 over the three dying frames.
				r.add("B " + n + " " + w + " " + h + " aa616161");
				r.add("B " + (n + 1) + " " + w + " " + h + " 66616161");
				r.add("B " + (n + 2) + " " + w + " " + h + " 22616161");
				for (int k = 0; k < n; k++) {
					r.add("C " + k + " " + k);
					r.add("C " + (n + k) + " " + n + "-" + (n + 2));
				}
				MakeAssets.writeUI(r.toArray(new String[0]));
				plain(name);
			}
		}

		// ------------------------------------------------------------------------------------------

		/** Rewrites sprite/<name>.bin from the free-rotate layout to the plain one (ActionGroup.read). */
		static void plain(String name) throws IOException {
			// Expects the free-rotate layout; a file that is already converted is misread.
			Path p = Paths.get(ROOT + "sprite/" + name + ".bin");
			DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(Files.readAllBytes(p)));
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(b);
			int images = in.readUnsignedByte();
			d.writeByte(images);
			for (int i = 0; i < images; i++) d.writeUTF(in.readUTF());
			int modules = in.readShort();
			d.writeShort(modules);
			for (int i = 0; i < modules; i++) {
				d.writeByte(in.readByte());
				for (int k = 0; k < 4; k++) d.writeShort(in.readShort());
				d.writeByte(in.readByte());
			}
			int frames = in.readShort();
			d.writeShort(frames);
			// Both skips are 22 bytes, matching writeUI's 3 shorts, 3 floats and 2 shorts; a
			// change to those writes must be made here too.
			for (int f = 0; f < frames; f++) {
				in.skipBytes(22); // the free-rotate frame header
				int refs = in.readShort();
				d.writeShort(refs);
				for (int k = 0; k < refs; k++) {
					d.writeShort(in.readShort());
					d.writeShort(in.readShort());
					d.writeShort(in.readShort());
					in.skipBytes(22); // rotation, transparency, scale, position
					d.writeByte(0);
				}
				// Read as a signed byte, which is why writeUI stops at 127 areas.
				int areas = in.readByte();
				d.writeByte(areas);
				// Five shorts per area: the leading 0 and x, y, w, h.
				for (int k = 0; k < areas * 5; k++) d.writeShort(in.readShort());
			}
			d.write(in.readAllBytes()); // the actions are the same in both layouts
			d.flush();
			Files.write(p, b.toByteArray());
		}

		/** Loose images: the flame, smoke, poison, oil and cloud sprites, and the range circle. */
		static final Object[][] IMAGES = { { "fx_flame1", 0xff7043 }, { "flame", 0xff9800 }, { "smoke", 0x9e9e9e },
				{ "smoke1", 0xbdbdbd }, { "poison", 0x76ff03 }, { "oil0", 0x212121 }, { "s2", 0xeceff1 },
				{ "s3", 0xb3e5fc }, { "cloud1", 0xe0e0e0 }, };

		static void writeImages() throws IOException {
			writeEffects();
			for (Object[] i : IMAGES) png(MakeAssets.picture(16, 16, (Integer) i[1], null, true), "sprite/" + i[0] + ".png");
			BufferedImage range = new BufferedImage(256, 256, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = range.createGraphics();
			g.setColor(new Color(255, 255, 255, 60));
			g.fillOval(0, 0, 256, 256);
			g.setColor(new Color(255, 255, 255, 160));
			g.drawOval(1, 1, 253, 253);
			g.dispose();
			png(range, "add/range.png");
		}

		/**
		 * The particles of the level, in MakeAssets.PARTICLES' columns (name, colour, size, rates, max
		 * particles, velocity x and y ranges, life, end scale): the win stars, the fire, snow, oil and
		 * poison of the towers, the rocket smoke.
		 */
		static final Object[][] PARTICLES = { { "Star", 0xffeb3b, 16, 10, 20, 30, -60, 60, -60, 60, 1f, 1f },
				{ "PFire0", 0xff7043, 16, 20, 30, 30, -20, 20, -60, -30, 0.6f, 1.5f },
				{ "PFire1", 0xffab40, 16, 20, 30, 30, -20, 20, -60, -30, 0.6f, 1.5f },
				{ "POil", 0x212121, 12, 10, 20, 20, -20, 20, -20, 20, 0.8f, 1f },
				{ "PPoison", 0x76ff03, 16, 10, 20, 20, -20, 20, -30, -10, 1f, 1.5f },
				{ "PSmoke", 0x9e9e9e, 16, 10, 20, 20, -8, 8, -30, -10, 1f, 1.5f },
				{ "PSmoke1", 0xbdbdbd, 16, 10, 20, 20, -8, 8, -30, -10, 1f, 1.5f },
				{ "PSmoke2", 0x757575, 16, 10, 20, 20, -8, 8, -30, -10, 1f, 1.5f },
				{ "PSnow0", 0xe1f5fe, 12, 20, 30, 30, -30, 30, -30, 30, 0.8f, 1f },
				{ "PSnow1", 0xb3e5fc, 12, 20, 30, 30, -30, 30, -30, 30, 0.8f, 1f }, };
	}
}
