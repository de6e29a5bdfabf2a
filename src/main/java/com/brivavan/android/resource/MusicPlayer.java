/*
 * Keeps a static table of loaded music tracks, indexed in the same order as the resource paths
 * passed to init, and controls them by index or by name. A name lookup appends the suffix if
 * missing, then in most methods maps the name through replace, and picks the first loaded path
 * that ends with it. init must run before the other calls, since the lookups read musicResStr and
 * musics.
 */
package com.brivavan.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

public class MusicPlayer {
    /**
     * Last value given to setVolume; init does not apply it to newly loaded tracks.
     */
    public static float volume = 1.0F;
    public static Music[] musics;
    public static String suffix = ".ogg";
    public static String[] musicResStr;
    /**
     * Parallel to musicResStr: a name equal to replace[i] is swapped for musicResStr[i] before
     * matching, e.g. replace[2] = "boss.ogg" makes "boss" resolve to track 2.
     */
    public static String[] replace;
    public static boolean enableMusic = true;

    /**
     * Same lookup as play(String), but it does not check enableMusic.
     */
    public static void forcePlay(String resStr) {
        if (!resStr.endsWith(suffix)) {
            resStr += suffix;
        }
        if (replace != null) {
            for (int i = 0; i < replace.length; i++) {
                if (replace[i].equals(resStr)) {
                    resStr = musicResStr[i];
                    break;
                }
            }
        }
        for (int i = 0; i < musicResStr.length; i++) {
            // Suffix match, so "bgm.ogg" finds "music/bgm.ogg"; a name with no match does nothing.
            if (musicResStr[i].endsWith(resStr)) {
                play(i);
                return;
            }
        }
    }

    /**
     * Paths are used as given, without the suffix appended, and every track loops. Each path goes
     * through CatFileReader.read, so it follows the current read location.
     */
    public static void init(String[] musics) {
        musicResStr = musics;
        MusicPlayer.musics = new Music[musicResStr.length];
        for (int i = 0; i < MusicPlayer.musics.length; i++) {
            MusicPlayer.musics[i] = Gdx.audio.newMusic(CatFileReader.read(musicResStr[i]));
            MusicPlayer.musics[i].setLooping(true);
        }
    }

    /**
     * Appends the suffix to the caller's array in place, then loads each track with the looping
     * flag at the same index of loop, which must be at least as long. An empty array returns
     * before musicResStr is set.
     */
    public static void init(String[] musics, boolean[] loop) {
        if (musics.length == 0) {
            return;
        }
        for (int i = 0; i < musics.length; i++) {
            if (!musics[i].endsWith(suffix)) {
                musics[i] += suffix;
            }
        }
        musicResStr = musics;
        MusicPlayer.musics = new Music[musicResStr.length];
        for (int i = 0; i < MusicPlayer.musics.length; i++) {
            MusicPlayer.musics[i] = Gdx.audio.newMusic(CatFileReader.read(musicResStr[i]));
            MusicPlayer.musics[i].setLooping(loop[i]);
        }
    }

    public static void pause(int musicIdx) {
        musics[musicIdx].pause();
    }

    /**
     * Matches by suffix only; replace is not consulted here.
     */
    public static void pause(String resStr) {
        if (!resStr.endsWith(suffix)) {
            resStr += suffix;
        }
        for (int i = 0; i < musicResStr.length; i++) {
            if (musicResStr[i].endsWith(resStr)) {
                pause(i);
                return;
            }
        }
    }

    /**
     * The index form plays without checking enableMusic.
     */
    public static void play(int musicIdx) {
        musics[musicIdx].play();
    }

    public static void play(int index, float vol, boolean loop) {
        if(!enableMusic) return;
        // Volume is set before play so that the track starts at vol.
        musics[index].setVolume(vol);
        musics[index].setLooping(true);
        musics[index].play();
    }

    public static void play(String resStr) {
        if(!enableMusic) return;
        if (!resStr.endsWith(suffix)) {
            resStr += suffix;
        }
        if (replace != null) {
            for (int i = 0; i < replace.length; i++) {
                if (replace[i].equals(resStr)) {
                    resStr = musicResStr[i];
                    break;
                }
            }
        }
        for (int i = 0; i < musicResStr.length; i++) {
            if (musicResStr[i].endsWith(resStr)) {
                play(i);
                return;
            }
        }
    }

    public static void setLooping(String resStr, boolean looping) {
        if (!resStr.endsWith(suffix)) {
            resStr += suffix;
        }
        if (replace != null) {
            for (int i = 0; i < replace.length; i++) {
                if (replace[i].equals(resStr)) {
                    resStr = musicResStr[i];
                    break;
                }
            }
        }
        for (int i = 0; i < musicResStr.length; i++) {
            if (musicResStr[i].endsWith(resStr)) {
                musics[i].setLooping(looping);
                return;
            }
        }
    }

    public static void setReplace(String[] replace) {
        MusicPlayer.replace = replace;
    }

    public static void setSuffix(String suffix) {
        MusicPlayer.suffix = suffix;
    }

    public static void setVolume(float volume) {
        MusicPlayer.volume = volume;
        // Applies the volume to every loaded track, so init must have run first.
        for (int i = 0; i < musics.length; i++) {
            musics[i].setVolume(volume);
        }
    }

    public static void stop(int musicIdx) {
        musics[musicIdx].stop();
    }

    public static void stop(String resStr) {
        if (!resStr.endsWith(suffix)) {
            resStr += suffix;
        }
        if (replace != null) {
            for (int i = 0; i < replace.length; i++) {
                if (replace[i].equals(resStr)) {
                    resStr = musicResStr[i];
                    break;
                }
            }
        }
        for (int i = 0; i < musicResStr.length; i++) {
            if (musicResStr[i].endsWith(resStr)) {
                stop(i);
                return;
            }
        }
    }

}
