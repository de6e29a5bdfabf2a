import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Writes what a level reads, next to MakeAssets (whose table helpers it uses): the map every level
 * is played on (map/Map00.map, its tile sheet, add/bg*.png and the thumb/MapNN.map.jpg thumbnails),
 * the tower, enemy, bullet and effect animations, the in-level UI files (UI_Control, UI_Icon,
 * UI_Finish, UI_TT, the info cards, the medals), the loose sprite images and the particles.
 * Run from the repository root: javac -d /tmp/t tools/*.java && java -cp /tmp/t LevelAssets
 */
public class LevelAssets {

	static final String ROOT = MakeAssets.ROOT;

	public static void main(String[] args) throws Exception {
		writeMap();
		for (String[] ui : UI) {
			MakeAssets.writeUI(ui);
		}
		for (String[] s : PLAIN) {
			MakeAssets.writeUI(s);
			plain(s[0].split(" ")[0]);
		}
		writeTowers();
		writeEnemies();
		writeImages();
		for (Object[] p : PARTICLES) {
			writeParticle((String) p[0], (Integer) p[1]);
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
	static final int[] ROAD = { 0, 4, 10, 4, 10, 8, 19, 8 };
	static final int GRASS_RGB = 0x5b8c3a, ROAD_RGB = 0xc2a46b;

	static boolean[][] road() {
		boolean[][] r = new boolean[MAP_W][MAP_H];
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
			// 7/10 weapon panel (drawn 275 px right of the centre when open), 8 weapon-point ring
			// (its areas are the tower slots), 9 weaponArea, 11 menu (menuArea), 12/13 menu
			// buttons, 14 tower details, 16-20 details parts, 22-40 tutorial tower marks and the
			// upgrade buttons 38-40, 41 sell, 42 details, 44-52 weapon icons, 53-61 aiming decals,
			// 72 mission panel, 73 mission button, 77/78 marks, 79/80 controls toggle, 81 popup,
			// 90-99 digits, 100-102 the module/medal card (action 0), 105/106 V3 panel, 108
			// locked, 109 OK, 110-112 buy panel, 113-131 tower icons (action 2)
			{ "UI_Control 132 607d8b",
					"S 0 0 0 800 36 99000000", "S 0 6 4 130 28 1d3146", "S 0 142 4 76 28 7f1d1d", "S 0 224 4 76 28 1d3146",
					"A 0 26,4,110,28 142,4,76,28 330,4,200,28 704,2,44,32 752,2,44,32 650,2,48,32 0,0,2,2 224,4,76,28"
							+ " 748,340,48,48 748,340,48,48 735,146,52,52 735,206,52,52 735,266,52,52 540,2,80,32"
							+ " 60,10,40,20 4,440,36,36 4,440,36,36 0,196,80,64 740,400,52,36",
					"B 1 40 32 2e7d32 Play", "B 2 40 32 455a64 II", "B 3 40 32 455a64 x1", "B 4 40 32 c62828 x2",
					"B 5 48 32 455a64 Menu", "B 6 40 32 334455",
					"S 7 1007 80 68 320 80263238", "S 10 1003 76 76 328 99ffeb3b",
					"B 8 44 44 1565c0 W", "A 8 150,408,66,66 226,408,66,66 302,408,66,66 378,408,66,66 454,408,66,66 530,408,66,66",
					"S 9 0 0 2 2 00000000", "A 9 740,76,52,52 740,146,52,52 740,206,52,52 740,266,52,52",
					"B 11 300 260 2b4560", "S 11 250 110 300 40 1d3146 Paused",
					"A 11 260,112,280,36 300,160,200,44 300,215,200,44 300,270,200,44 300,325,200,44",
					"B 12 200 44 37474f", "B 13 200 44 546e7a",
					"B 14 420 300 2b4560",
					"A 14 210,110,120,120 350,110,220,20 350,140,220,20 350,170,220,20 210,250,90,36 305,250,90,36"
							+ " 400,250,90,36 495,250,90,36 210,300,180,36 0,0,2,2 350,80,220,24",
					"B 15 2 2 00000000", "B 16 220 20 2e7d32", "B 17 24 24 fbc02d", "B 18 24 24 546e7a",
					"B 19 180 36 1565c0 Normal", "B 20 180 36 c62828 Overload",
					"B 21 2 2 00000000",
					"B 22-37 48 48 99ffeb3b", "B 38 44 44 2e7d32 Up", "B 39 44 44 757575 Max", "B 40 44 44 7f1d1d Up",
					"B 41 44 44 f9a825 Sell", "B 42 44 44 1565c0 Info", "B 43 2 2 00000000",
					"B 44 48 48 1565c0 EMP", "B 45 48 48 f9a825 Cash", "B 46 48 48 c62828 Laser",
					"B 47 48 48 e65100 Bomb", "B 48 48 48 6a1b9a Rage", "B 49 48 48 33691e Nuke",
					"B 50 48 48 4e342e Mines", "B 51 48 48 00838f Loot", "B 52 48 48 558b2f Gas",
					"B 53-61 120 120 55ff5252",
					"B 62-71 2 2 00000000",
					"S 72 200 60 400 300 2b4560",
					"A 72 210,66,380,30 210,100,380,24 210,190,380,24 210,128,380,50 210,218,300,120 0,0,2,2 520,222,40,24 520,262,40,24",
					"B 73 76 28 1565c0 Mission", "B 74-76 40 40 f9a825", "B 77 24 24 2e7d32 OK", "B 78 24 24 c62828 X",
					"B 79 36 36 455a64 Hide", "B 80 36 36 2e7d32 Show", "B 81 40 40 2b4560",
					"B 82-89 2 2 00000000", "B 90-99 20 20 ffffff %",
					"S 100-102 300 40 200 56 2b4560", "A 100-102 306,44,48,48 360,44,136,48",
					"B 103-104 2 2 00000000",
					"S 105 -80 196 80 64 37474f V3", "S 106 -80 196 80 64 546e7a V3", "B 107 76 28 1565c0 Mission",
					"B 108 48 48 99212121", "B 109 120 40 2e7d32 OK", "B 110 160 200 2b4560",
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
							+ " 560,90,56,56 220,350,150,50 430,350,150,50 560,90,60,60 190,240,200,20 190,262,200,20"
							+ " 230,160,60,60 510,160,60,60 190,230,420,20 190,254,420,20 190,240,420,80",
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
			// tutorial: 0 speech box (nine-patch; ttArea: 0 skip, 1-4 and 6 boxes, 5 OK), 1 build
			// spot mark (world), 3 button, 4-10 step overlays
			{ "UI_TT 11 607d8b",
					"B 0 40 40 cc1d3146",
					"A 0 690,44,100,36 150,60,500,110 150,60,500,110 150,250,500,110 150,60,500,110 500,300,120,40 150,250,500,110",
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
		for (int t = 0; t < TOWER_RGB.length; t++) {
			int s = (Integer) MakeAssets.TOWERS[t][1] == 1 ? 30 : 70;
			boolean turns = TURNING.contains(t);
			for (int l = 0; l < 3; l++) {
				Color c = new Color(TOWER_RGB[t]);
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
				r.add("O 0-3 " + (-h - 6) + ",-4,8,8 -4," + (-h - 6) + ",8,8 " + (h - 2) + ",-4,8,8 -4," + (h - 2) + ",8,8");
				r.add("B 4-39 " + s + " " + s + " " + rgb + " T" + t);
				for (int a = 0; a < 36; a++) {
					double rad = Math.toRadians(a * 10);
					double sx = Math.sin(rad), cy = -Math.cos(rad);
					int bx = (int) Math.round(sx * (h + 2)), by = (int) Math.round(cy * (h + 2));
					int tx = (int) Math.round(sx * (h + 8)), ty = (int) Math.round(cy * (h + 8));
					int px = (int) Math.round(-cy * 4), py = (int) Math.round(sx * 4);
					r.add("S " + (4 + a) + " " + (MakeAssets.HW + bx - 5) + " " + (MakeAssets.HH + by - 5) + " 10 10 263238");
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
			boolean plane = e >= 9;
			int n = e >= 3 && e <= 8 && e != 6 ? 24 : 4;
			String name = String.format("E%02d", e);
			List<String> r = new ArrayList<String>();
			r.add(name + " " + (n + 3) + " " + rgb);
			r.add("B 0-" + (n - 1) + " " + w + " " + h + " " + rgb + (w >= 26 ? " E" + e : ""));
			int[] planeDeg = { 180, 0, 270, 90 };
			for (int k = 0; k < n; k++) {
				double rad = Math.toRadians(plane ? planeDeg[k] : k * 360.0 / n);
				int dx = (int) Math.round(Math.sin(rad) * (w / 2 - 3)), dy = (int) Math.round(-Math.cos(rad) * (h / 2 - 3));
				r.add("S " + k + " " + (MakeAssets.HW + dx - 3) + " " + (MakeAssets.HH + dy - 3) + " 6 6 212121");
			}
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
			int areas = in.readByte();
			d.writeByte(areas);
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

	/** Particle systems: name, colour of the puff. */
	static final Object[][] PARTICLES = { { "Star", 0xffeb3b }, { "PFire0", 0xff7043 }, { "PFire1", 0xffab40 },
			{ "POil", 0x212121 }, { "PPoison", 0x76ff03 }, { "PSmoke", 0x9e9e9e }, { "PSmoke1", 0xbdbdbd },
			{ "PSmoke2", 0x757575 }, { "PSnow0", 0xe1f5fe }, { "PSnow1", 0xb3e5fc }, };

	/** The layout of MakeAssets' smoke particle (ParticleSystemDef.read), in another colour. */
	static void writeParticle(String name, int rgb) throws IOException {
		png(MakeAssets.picture(16, 16, rgb, null, true), "sprite/" + name + ".png");
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeFloat(10);
		d.writeFloat(20);
		d.writeInt(30);
		d.writeUTF(name + ".png");
		d.writeInt(1);
		for (int v : new int[] { 0, 0, 16, 16 }) d.writeInt(v);
		d.writeInt(2);
		for (int k = 0; k < 5; k++) d.writeFloat(0);
		float[][] init = { { 5, -30, 30, -30, 30, 0, 0 }, { 1, 0.6f, 1f, 0, 0, 0, 0 } };
		d.writeInt(init.length);
		for (float[] v : init) {
			d.writeInt((int) v[0]);
			for (int k = 1; k < 7; k++) d.writeFloat(v[k]);
		}
		float[][] mod = { { 0, 1f, 0, 0, 1, 0, 0, 0, 0 }, { 2, 1, 1, 0, 0, 0, 0, 0, 0 } };
		d.writeInt(mod.length);
		for (float[] v : mod) {
			d.writeInt((int) v[0]);
			for (int k = 1; k < 9; k++) d.writeFloat(v[k]);
		}
		d.flush();
		MakeAssets.write("particle/" + name + ".par", b.toByteArray());
	}
}
