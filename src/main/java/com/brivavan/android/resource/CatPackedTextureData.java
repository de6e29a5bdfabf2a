/*
 * Supplies libGDX with a texture image stored inside a larger file. prepare reads len bytes
 * starting at offset, decodes them into a Pixmap and records its size and format, and
 * consumePixmap hands that Pixmap over once. The data is reported as managed and the Pixmap is
 * cleared on consumption, so a later prepare rereads and decodes the bytes from the file again.
 */
package com.brivavan.android.resource;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class CatPackedTextureData implements TextureData {
    final FileHandle file;
    int offset = 0;
    int len = 0;
    /**
     * Width and height stay 0 until prepare has decoded the image.
     */
    int width = 0;
    int height = 0;

    Pixmap pixmap;
    boolean useMipMaps;
    Pixmap.Format format;
    boolean isPrepared = false;

    public CatPackedTextureData(FileHandle file, int offset, int len, boolean useMipMaps, Pixmap.Format format) {
        this.file = file;
        this.offset = offset;
        this.len = len;
        this.useMipMaps = useMipMaps;
        this.format = format;
    }

    @Override
    public boolean isPrepared() {
        return isPrepared;
    }

    @Override
    public void prepare() {
        // prepare and consumePixmap must alternate; calling prepare twice without consuming
        // throws.
        if (isPrepared) throw new GdxRuntimeException("Already prepared");
        if (pixmap == null) {
            byte[] dat = new byte[len];
            InputStream in = file.read();
            readFully(in, dat, offset, len);
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The buffer holds only the entry's bytes, so decoding starts at index 0 of it.
            pixmap = new Pixmap(dat, 0, len);
            width = pixmap.getWidth();
            height = pixmap.getHeight();
            // A null format passed to the constructor means the decoded Pixmap's own format is
            // reported.
            if (format == null) format = pixmap.getFormat();
        }
        isPrepared = true;
    }

    @Override
    public Pixmap consumePixmap() {
        if (!isPrepared) throw new GdxRuntimeException("Call prepare() before calling getPixmap()");
        isPrepared = false;
        Pixmap pixmap = this.pixmap;
        this.pixmap = null;
        return pixmap;
    }

    @Override
    public boolean disposePixmap() {
        // Returning true lets the texture dispose the Pixmap after upload; the next prepare builds
        // a new one.
        return true;
    }

    @Override
    public void consumeCustomData(int target) {
        throw new GdxRuntimeException("This TextureData implementation does not upload data itself");
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public Pixmap.Format getFormat() {
        return format;
    }

    @Override
    public boolean useMipMaps() {
        return useMipMaps;
    }

    @Override
    public boolean isManaged() {
        return true;
    }

    @Override
    public TextureDataType getType() {
        return TextureDataType.Pixmap;
    }

    /**
     * Skips offset bytes of the stream, then fills buffer from index 0 with byteCount bytes;
     * offset is a stream position, not a buffer position. Exceptions, including end of stream, are
     * printed and not rethrown, leaving the unread part of the buffer zero.
     */
    public final void readFully(InputStream is, byte buffer[], int offset, int byteCount) {
        try {
            // skip up to the data offset, reducing the remaining amount after each partial skip
            long localLong = is.skip(offset);
            while (localLong < offset) {
                offset = (int) (offset - localLong);
                if (offset <= 0) {
                    break;
                }
                localLong = is.skip(offset);
                if (localLong == 0) {
                    // skip() moved nothing; read one byte to tell a slow stream from the end of the file
                    if (is.read() < 0) throw new EOFException();
                    localLong = 1;
                }
            }

            if (byteCount < 0) throw new IndexOutOfBoundsException();
            int bytesRead = 0;
            // A single read may return fewer bytes than asked, so this loops until byteCount bytes
            // have arrived.
            while (bytesRead < byteCount) {
                int count = is.read(buffer, 0 + bytesRead, byteCount - bytesRead);
                if (count < 0) throw new EOFException();
                bytesRead += count;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
