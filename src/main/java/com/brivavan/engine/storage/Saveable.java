package com.brivavan.engine.storage;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * State that is written to a DataBase and read back in the same order.
 */
public interface Saveable {
	/**
	 * Must read the fields in exactly the order save wrote them.
	 */
	void load(DataInputStream dis) throws IOException;

	void save(DataBase db);
}
