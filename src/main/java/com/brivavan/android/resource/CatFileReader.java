/*
 * Resolves asset paths to libGDX file handles in one of three storage roots picked by a shared
 * static setting. It opens data streams either from a plain file or from a region inside a packed
 * archive. setUseBinPackage loads archive indexes into the shared CatPackReader and turns packed
 * lookup on. After that, getStream looks up the requested file's base name in the index, opens the
 * archive that holds it and skips to its bytes. All state is static, so the location, prefixes and
 * package flag should be set before streams are requested, and they affect every caller.
 */
package com.brivavan.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.DataInputStream;
import java.io.InputStream;

public class CatFileReader {
    public static final int INTERNAL = 0;
    public static final int EXTERNAL = 1;
    public static final int ABSOLUTE = 2;
    public static final int REC_PACK = 3;
    /**
     * Cached handle of the archive most recently opened by getStream, paired with handlePath so
     * that consecutive reads from the same archive reuse it.
     */
    public static FileHandle handle;
    public static String handlePath;

    public static CatPackReader reader = new CatPackReader();
    public static int readLocation = INTERNAL;
    /** External handles are already rooted at the storage card, so no prefix by default. */
    public static String externalSuffix = "";
    /**
     * Prepended to every path in ABSOLUTE mode; with the default, "a/b.png" resolves to
     * "/sdcard/a/b.png".
     */
    public static String absoluteSuffix = "/sdcard/";
    public static boolean usePackage = false;

    /**
     * Checks through read, so the result follows readLocation and its prefixes and ignores the
     * packed index.
     */
    public static boolean exists(String filePath) {
        return read(filePath) != null;
    }

    public static DataInputStream getStream(String path) {
        if (usePackage && reader.names != null) {
            // Only the part after the last slash is matched against the index, so "img/ui/a.png"
            // and "a.png" find the same entry; with no slash, lastIndexOf gives -1 and the whole
            // path is kept.
            String nam = path.substring(path.lastIndexOf("/") + 1, path.length());

            String nme = null;
            int c_os = 0;
            int i_os = 0;
            int i_len = 0;
            // Linear scan where the first matching name wins, which is the entry from the earliest
            // loaded archive when names repeat.
            for (int i = 0; i < reader.names.length; i++) {
                if (reader.names[i].equals(nam)) {
                    nme = reader.packPath[i];
                    c_os = reader.dataOffset[i];
                    i_os = reader.offsets[i];
                    i_len = reader.lens[i];
                    break;
                }
            }

            // A zero length means either no match or a zero-length entry, and both fall back to
            // reading the path directly.
            if (i_len == 0) {
                Gdx.app.error("cat-engine", "No Pcaked file as \"" + nam + "\"! load from original file: " + path);
                FileHandle h = read(path);
                if (h == null) {
                    return null;
                }
                return new DataInputStream(h.read());
            }
            // The archive handle is rebuilt only when it differs from the cached one; each call
            // still opens a fresh stream from it.
            if (handle == null
                    || !nme.equals(handlePath)) {
                handle = read(nme);
                handlePath = nme;
            }
            InputStream stream = handle.read();
            DataInputStream dis = new DataInputStream(stream);
            try {
                // The entry's position is the archive's data start plus the entry offset, e.g. 100
                // + 20 means skipping 120 bytes.
                long n_offset = c_os + i_os;
                while (n_offset > 0) {
                    long skipped = dis.skip(n_offset);
                    // skip may move zero bytes without being at the end, so reading one byte tells
                    // the two apart and stops at end of stream.
                    if (skipped <= 0) {
                        if (dis.read() < 0) {
                            break;
                        }
                        skipped = 1;
                    }
                    n_offset -= skipped;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The stream is positioned at the entry's first byte and is not bounded to the entry's
            // length.
            return dis;
        } else {
            // As in the packed branch, a missing file returns null.
            FileHandle h = read(path);
            if (h == null) {
                return null;
            }
            return new DataInputStream(h.read());
        }
    }

    /**
     * Values other than EXTERNAL and ABSOLUTE, including REC_PACK, use the internal root; a
     * missing file gives null instead of a handle.
     */
    public static FileHandle read(String filePath) {
        FileHandle fh;
        switch (readLocation) {
            case INTERNAL:
                fh = Gdx.files.internal(filePath);
                break;
            case EXTERNAL:
                fh = Gdx.files.external(externalSuffix + filePath);
                break;
            case ABSOLUTE:
                fh = Gdx.files.absolute(absoluteSuffix + filePath);
                break;
            default:
                fh = Gdx.files.internal(filePath);
                break;
        }
        if (!fh.exists()) {
            return null;
        }
        return fh;
    }

    /**
     * Same resolution as read(String), but the root is given per call instead of taken from
     * readLocation.
     */
    public static FileHandle read(String filePath, int path) {
        FileHandle fh;
        switch (path) {
            case INTERNAL:
                fh = Gdx.files.internal(filePath);
                break;
            case EXTERNAL:
                fh = Gdx.files.external(externalSuffix + filePath);
                break;
            case ABSOLUTE:
                fh = Gdx.files.absolute(absoluteSuffix + filePath);
                break;
            default:
                fh = Gdx.files.internal(filePath);
                break;
        }
        if (!fh.exists()) {
            return null;
        }
        return fh;
    }

    public static void setAbsoluteSuffix(String absoluteSuffix) {
        CatFileReader.absoluteSuffix = absoluteSuffix;
    }

    public static void setExternalSuffix(String externalSuffix) {
        CatFileReader.externalSuffix = externalSuffix;
    }

    public static void setFileReadLocation(int i) {
        readLocation = i;
    }

    /**
     * Archive indexes are appended in argument order, so for duplicate names getStream finds the
     * earlier archive's entry.
     */
    public static void setUseBinPackage(String... path) {
        for (int i = 0; i < path.length; i++) {
            reader.addPackedData(path[i]);
        }
        usePackage = true;
    }
}
