/*
 * Plays short sound effects by index or by file name through libGDX. All state lives in static
 * arrays that init builds in parallel, with one slot per sound. The name-based play methods turn a
 * name into an index and hand off to the index-based ones. Those apply a global cap on sounds
 * still playing, a minimum gap for each sound, and either a one-at-a-time rule or a fixed number
 * of overlapping instances. init must run before any play call, and before setMultiSum or
 * setSndLength(int, long).
 */
package com.brivavan.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

public class SoundPlayer {

	/**
	 * When false, getVolume returns full volume and ignores the center settings.
	 */
	private static boolean enableCenterSnd = false;

	private static float centerX = 0;
	private static float centerY = 0;
	private static float effectRadius = 0;
	/**
	 * Square of the radius passed to setSoundCenter; getVolume compares its distance argument with
	 * this value, not with the radius.
	 */
	private static float effectRadius2 = 0;

	/**
	 * Lowest volume getVolume returns while center volume is on.
	 */
	private static float minSnd;

	public static boolean enableSound = true;

	public static String suffix = ".ogg";
	/**
	 * Loaded sounds, indexed like sndResStr; a slot stays null when its load failed, and play then
	 * does nothing for it.
	 */
	public static Sound[] snds;
	/**
	 * Time in milliseconds when each sound last started; zero until it is first played.
	 */
	private static long[] lastPlayTime;
	public static float volume = 1.0f;
	/**
	 * Expected duration in milliseconds of each sound; after init it is zero until set, so a sound
	 * counts as finished at once.
	 */
	public static long[] sndLength;
	/**
	 * Minimum milliseconds between two starts of the same sound; zero after init.
	 */
	public static long[] minDivide;
	/**
	 * Largest number of sounds that may count as still playing before an unforced play is dropped.
	 */
	public static int maxSndSum = Integer.MAX_VALUE;
	/**
	 * For each sound, the start times of the overlapping instances allowed in multi mode; a null
	 * row means overlap is unlimited.
	 */
	public static long[][] multiSum;

	/**
	 * Alias names matched by index, so replace[i] stands for sndResStr[i].
	 */
	public static String[] replace;

	public static String[] sndResStr;

	/**
	 * Fades linearly from 1 at distance 0 to 0 at effectRadius2, never going below minSnd.
	 * Example: radius 10 gives effectRadius2 100, so distance 25 yields (100 - 25) / 100 = 0.75
	 * and distance 150 yields minSnd.
	 */
	public static float getVolume(float distance) {
		if (enableCenterSnd) {
			if (distance > effectRadius2) {
				return minSnd;
			} else {
				float volume = (effectRadius2 - distance) / effectRadius2;
				if (volume < minSnd) {
					volume = minSnd;
				}
				return volume;
			}
		} else {
			return 1.0f;
		}
	}

	public static void init(String[] resStr) {
		// An empty array returns before any state changes and leaves the earlier arrays in place.
		if (resStr.length == 0) {
			return;
		}
		for (int i = 0; i < resStr.length; i++) {
			// Entries are rewritten inside the caller's array, and sndResStr is that same array
			// object.
			if (!resStr[i].endsWith(suffix)) {
				resStr[i] += suffix;
			}
		}

		sndResStr = resStr;
		snds = new Sound[sndResStr.length];
		lastPlayTime = new long[sndResStr.length];
		sndLength = new long[sndResStr.length];
		minDivide = new long[sndResStr.length];
		// Rows start null, so each sound has unlimited overlap until setMultiSum is called for it.
		multiSum = new long[sndResStr.length][];

		for (int i = 0; i < snds.length; i++) {
			try {
				snds[i] = Gdx.audio.newSound(CatFileReader.read(sndResStr[i]));

				Gdx.app.debug("cat-engine", "new sound " + sndResStr[i]);

			} catch (Exception e) {
				// A failed load is only printed; the slot stays null and later plays of it do
				// nothing.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Uses the global volume and keeps the concurrency cap.
	 */
	public static void play(int sndIndex, boolean multi) {
		play(sndIndex, multi, false);
	}

	public static void play(int sndIndex, boolean multi, float volume1) {
		if (!enableSound) {
			return;
		}
		if (volume1 <= 0.0f) {
			return;
		}
		play(sndIndex, multi, volume1, false);
	}

	/**
	 * Follows the same rules as play(int, boolean, boolean) but with a given volume; a volume of
	 * zero or less plays nothing.
	 */
	public static void play(int sndIndex, boolean multi, float volume2,
			boolean force) {
		if (!enableSound) {
			return;
		}
		if (volume2 <= 0.0f) {
			return;
		}
		// Counts the sounds whose last start is younger than their length. With maxSndSum 4 and
		// four such sounds the call is dropped; force skips this count.
		if (!force) {
			long now = System.currentTimeMillis();
			int sndSum = 0;
			for (int i = 0; i < lastPlayTime.length; i++) {
				if (now - lastPlayTime[i] < sndLength[i]) {
					sndSum++;
				}
			}
			if (sndSum >= maxSndSum) {
				return;
			}
		}

		// Within minDivide of the last start nothing plays, in either mode.
		if (snds[sndIndex] != null
				&& System.currentTimeMillis() - lastPlayTime[sndIndex] > minDivide[sndIndex]) {
			// Single mode waits until the last start is older than sndLength, so a sound never
			// overlaps itself.
			if (!multi
					&& System.currentTimeMillis() - lastPlayTime[sndIndex] > sndLength[sndIndex]) {
				snds[sndIndex].play(volume2);
				lastPlayTime[sndIndex] = System.currentTimeMillis();
			} else if (multi) {
				// Slots hold start times, and the oldest slot is reused only once it is older than
				// sndLength. Example: 3 slots and a length of 500 let three starts within 500 ms
				// play; a fourth is dropped until the first has run 500 ms.
				if (multiSum[sndIndex] != null) {
					// pick the slot that was used longest ago
					long temp = Long.MAX_VALUE;
					int pos = 0;
					for (int i = 0; i < multiSum[sndIndex].length; i++) {
						if (multiSum[sndIndex][i] < temp) {
							temp = multiSum[sndIndex][i];
							pos = i;
						}
					}
					if (temp < System.currentTimeMillis()
							- sndLength[sndIndex]) {
						snds[sndIndex].play(volume2);
						multiSum[sndIndex][pos] = System.currentTimeMillis();
						lastPlayTime[sndIndex] = System.currentTimeMillis();
					}
				} else {
					// Without slots, multi mode plays on each call that passed the gap check.
					snds[sndIndex].play(volume2);
					lastPlayTime[sndIndex] = System.currentTimeMillis();
				}
			}
		}
	}

	/**
	 * Same flow as the volume overload, but it plays at the global volume field.
	 */
	public static void play(int sndIndex, boolean multi, boolean force) {
		if (!enableSound) {
			return;
		}
		if (!force) {
			long now = System.currentTimeMillis();
			int sndSum = 0;
			for (int i = 0; i < lastPlayTime.length; i++) {
				if (now - lastPlayTime[i] < sndLength[i]) {
					sndSum++;
				}
			}
			if (sndSum >= maxSndSum) {
				return;
			}
		}

		if (snds[sndIndex] != null
				&& System.currentTimeMillis() - lastPlayTime[sndIndex] > minDivide[sndIndex]) {
			if (!multi
					&& System.currentTimeMillis() - lastPlayTime[sndIndex] > sndLength[sndIndex]) {
				snds[sndIndex].play(volume);
				lastPlayTime[sndIndex] = System.currentTimeMillis();
			} else if (multi) {
				if (multiSum[sndIndex] != null) {
					// pick the slot that was used longest ago
					long temp = Long.MAX_VALUE;
					int pos = 0;
					for (int i = 0; i < multiSum[sndIndex].length; i++) {
						if (multiSum[sndIndex][i] < temp) {
							temp = multiSum[sndIndex][i];
							pos = i;
						}
					}
					if (temp < System.currentTimeMillis()
							- sndLength[sndIndex]) {
						snds[sndIndex].play(volume);
						multiSum[sndIndex][pos] = System.currentTimeMillis();
						lastPlayTime[sndIndex] = System.currentTimeMillis();
					}
				} else {
					snds[sndIndex].play(volume);
					lastPlayTime[sndIndex] = System.currentTimeMillis();
				}
			}
		}
	}

	/**
	 * Adds the suffix, maps an alias through replace, then plays in multi mode the first sound
	 * whose path ends with the name. An unknown name plays nothing.
	 */
	public static void play(String name) {
		if (!enableSound) {
			return;
		}
		if (!name.endsWith(suffix)) {
			name += suffix;
		}
		if (replace != null) {
			for (int i = 0; i < replace.length; i++) {
				// Aliases are compared after the suffix is added, so entries in replace need the
				// suffix too.
				if (replace[i].equals(name)) {
					name = sndResStr[i];
					break;
				}
			}
		}
		for (int i = 0; i < sndResStr.length; i++) {
			// Matching is by path ending, so sfx/hit.ogg matches the name hit.ogg; the lowest
			// matching index wins.
			if (sndResStr[i].endsWith(name)) {
				play(i, true);
				break;
			}
		}
	}

	/**
	 * Same lookup as play(String), played in multi mode at the given volume.
	 */
	public static void play(String name, float volume1) {
		if (!enableSound) {
			return;
		}
		if (volume1 <= 0.0f) {
			return;
		}
		if (!name.endsWith(suffix)) {
			name += suffix;
		}
		if (replace != null) {
			for (int i = 0; i < replace.length; i++) {
				if (replace[i].equals(name)) {
					name = sndResStr[i];
					break;
				}
			}
		}
		for (int i = 0; i < sndResStr.length; i++) {
			if (sndResStr[i].endsWith(name)) {
				play(i, true, volume1);
				break;
			}
		}
	}

	public static void play(String name, boolean multi) {
		if (!enableSound) {
			return;
		}
		if (!name.endsWith(suffix)) {
			name += suffix;
		}
		if (replace != null) {
			for (int i = 0; i < replace.length; i++) {
				if (replace[i].equals(name)) {
					name = sndResStr[i];
					break;
				}
			}
		}
		for (int i = 0; i < sndResStr.length; i++) {
			if (sndResStr[i].endsWith(name)) {
				play(i, multi);
				break;
			}
		}
	}

	/**
	 * Looks the name up exactly as given, with no suffix added and no alias mapping, then plays
	 * unforced at the given volume.
	 */
	public static void play(String name, boolean multi, float volume1) {
		if (!enableSound) {
			return;
		}
		if (volume1 <= 0.0f) {
			return;
		}
		for (int i = 0; i < sndResStr.length; i++) {
			if (sndResStr[i].endsWith(name)) {
				play(i, multi, volume1, false);
				break;
			}
		}
	}

	public static void play(String name, boolean multi, boolean force) {
		if (!enableSound) {
			return;
		}
		if (!name.endsWith(suffix)) {
			name += suffix;
		}
		if (replace != null) {
			for (int i = 0; i < replace.length; i++) {
				if (replace[i].equals(name)) {
					name = sndResStr[i];
					break;
				}
			}
		}
		for (int i = 0; i < sndResStr.length; i++) {
			if (sndResStr[i].endsWith(name)) {
				play(i, multi, force);
				break;
			}
		}
	}

	/**
	 * Only unforced plays are held to this cap.
	 */
	public static void setMaxSndSum(int num) {
		maxSndSum = num;
	}

	/**
	 * Gives the sound len overlap slots; each starts at time zero, so all are free at once.
	 */
	public static void setMultiSum(int sndIndex, int len) {
		multiSum[sndIndex] = new long[len];
	}

	public static void setReplace(String[] bs) {
		replace = bs;
	}

	public static void setSndLength(int sndIndex, long len) {
		sndLength[sndIndex] = len;
	}

	/**
	 * Replaces the whole array, so it needs one entry for each loaded sound.
	 */
	public static void setSndLength(long[] len) {
		sndLength = len;
	}

	/**
	 * The radius is squared here for use by getVolume.
	 */
	public static void setSoundCenter(boolean enable, float x, float y,
			float radius, float min) {
		enableCenterSnd = enable;
		centerX = x;
		centerY = y;
		effectRadius = radius;
		effectRadius2 = radius * radius;
		minSnd = min;
	}

	public static void setSuffix(String s) {
		suffix = s;
	}

	/**
	 * The play overloads that take no volume use this value.
	 */
	public static void setVolume(float volume1) {
		volume = volume1;
	}
}
