/*
 * Keeps the record in local storage instead of external storage by overriding file access, while
 * reusing the inherited buffer and writers. Its storeRec writes the buffer unchanged and never
 * appends an MD5 trailer, whatever setAntiCrack was given. The inherited isLegal and getCrackedRec
 * call getRec, so they read this local file.
 */
package com.brivavan.engine.storage;

import com.badlogic.gdx.Gdx;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class DataBasePhone extends DataBase {

	/**
	 * The path and name are separate from the ones in DataBase, and only the overrides in this
	 * class use them; the buffer is DataBase's, and so are the writers that fill it.
	 */
	private String databasePath;
	private String databaseName;

	public DataBasePhone() {

	}

	/**
	 * Unlike the parent's two-argument constructor, it does not create the directory; getRec and
	 * storeRec create it when first used.
	 */
	public DataBasePhone(String name, String fileName) {
		databasePath = name;
		databaseName = fileName;
		byteOut = new ByteArrayOutputStream();
		dataOut = new DataOutputStream(byteOut);
	}

	public void delete() {
		if (Gdx.files.local(databasePath + databaseName).exists()) Gdx.files.local(databasePath + databaseName).delete();
	}

	public boolean exists() {
		return Gdx.files.local(databasePath + databaseName).exists();
	}

	/**
	 * Same body as the inherited version, and dispatch would already reach the local getRec
	 * override.
	 */
	@Override
	public DataInputStream getDataInputStream() {
		byte[] by = getRec();
		if (by == null) return null;
		return new DataInputStream(new ByteArrayInputStream(by));
	}

	/**
	 * A missing or unreadable local file is printed and gives null.
	 */
	@Override
	public byte[] getRec() {
		if (!Gdx.files.local(databasePath).exists()) Gdx.files.local(databasePath).mkdirs();
		byte[] ass_r = null;
		DataInputStream is;

		try {
			is = new DataInputStream(Gdx.files.local(databasePath + databaseName).read());
			ass_r = new byte[is.available()];
			is.readFully(ass_r);
			is.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ass_r;
	}

	@Override
	public void mk() {
	}

	@Override
	public void storeRec() {
		DataOutputStream out;

		try {
			if (!Gdx.files.local(databasePath).exists()) Gdx.files.local(databasePath).mkdirs();
			dataOut.flush();
			byteOut.flush();

			byte[] byteStream = byteOut.toByteArray();
			out = new DataOutputStream(Gdx.files.local(databasePath + databaseName).write(false));
			out.write(byteStream);
			out.flush();
			out.close();

			byteOut.close();
			dataOut.close();
			Gdx.app.debug("cat-engine", "Database store to " + Gdx.files.local(databasePath + databaseName).path() + " successful!");
		} catch (Exception e) {
			e.printStackTrace();
			Gdx.app.debug("cat-engine", "Database store to " + Gdx.files.local(databasePath + databaseName).path() + " failed!");
		}
	}
}
