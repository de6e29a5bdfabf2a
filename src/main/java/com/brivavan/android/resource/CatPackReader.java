/*
 * Holds the index of one or more packed archives as parallel arrays with one slot per stored file:
 * archive path, file name, offset from the archive's data start, length, and that data start. Each
 * archive begins with a short entry count and an int data start shared by all its entries. These
 * are followed, for each entry, by a modified-UTF name, an int offset and an int length, all read
 * with DataInputStream.
 */
package com.brivavan.android.resource;

import java.io.DataInputStream;

public class CatPackReader {
    //packedPath+names+offsets
    public String[] packPath;
    public String[] names;
    public int[] offsets;
    public int[] lens;
    public int[] dataOffset;

    /**
     * Replaces any existing index with the one read from path. On a read error the exception is
     * printed, and the arrays already allocated stay assigned, possibly only partly filled.
     */
    public void unZip(String path) {
        try {
            DataInputStream dis = new DataInputStream(CatFileReader.read(path).read());

            // The count is a signed short, so one archive header can describe at most 32767
            // entries.
            short size = dis.readShort();
            packPath = new String[size];
            names = new String[size];
            offsets = new int[size];
            lens = new int[size];
            dataOffset = new int[size];

            int offset = dis.readInt();
            for (int i = 0; i < dataOffset.length; i++) {
                dataOffset[i] = offset;
            }
            for (int i = 0; i < size; i++) {
                packPath[i] = path;
                names[i] = dis.readUTF();

                offsets[i] = dis.readInt();
                lens[i] = dis.readInt();
            }
            dis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call builds the index through unZip. Later calls parse the new archive into
     * temporary arrays and append them after the existing entries, so earlier entries keep their
     * positions.
     */
    public void addPackedData(String path) {
        if (packPath == null) {
            unZip(path);
            return;
        }

        try {
            DataInputStream dis = new DataInputStream(CatFileReader.read(path).read());

            short size = dis.readShort();
            String[] packPath_tmp = new String[size];
            String[] names_tmp = new String[size];
            int[] offsets_tmp = new int[size];
            int[] lens_tmp = new int[size];
            int[] dataOffset_tmp = new int[size];

            int offset = dis.readInt();
            for (int i = 0; i < dataOffset_tmp.length; i++) {
                dataOffset_tmp[i] = offset;
            }
            for (int i = 0; i < size; i++) {
                packPath_tmp[i] = path;
                names_tmp[i] = dis.readUTF();

                offsets_tmp[i] = dis.readInt();
                lens_tmp[i] = dis.readInt();
            }
            dis.close();

            // New arrays are sized to the old count plus the new one, e.g. 5 existing and 3 new
            // entries give 8 slots, with indexes 5 to 7 holding the new archive.
            String[] names_n = new String[names.length + names_tmp.length];
            String[] packPath_n = new String[packPath.length + packPath_tmp.length];
            int[] offsets_n = new int[names.length + names_tmp.length];
            int[] lens_n = new int[names.length + names_tmp.length];
            int[] dataOffset_n = new int[names.length + names_tmp.length];

            for (int i = 0; i < names.length; i++) {
                names_n[i] = names[i];
                packPath_n[i] = packPath[i];
                offsets_n[i] = offsets[i];
                lens_n[i] = lens[i];
                dataOffset_n[i] = dataOffset[i];
            }
            for (int i = names.length; i < names.length + names_tmp.length; i++) {
                names_n[i] = names_tmp[i - names.length];
                packPath_n[i] = packPath_tmp[i - names.length];
                offsets_n[i] = offsets_tmp[i - names.length];
                lens_n[i] = lens_tmp[i - names.length];
                dataOffset_n[i] = dataOffset_tmp[i - names.length];
            }
            // The five arrays are swapped only after the whole archive has parsed, so a failure
            // before this point leaves the previous index unchanged.
            names = names_n;
            packPath = packPath_n;
            offsets = offsets_n;
            lens = lens_n;
            dataOffset = dataOffset_n;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
