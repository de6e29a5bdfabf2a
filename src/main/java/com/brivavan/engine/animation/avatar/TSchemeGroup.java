package com.brivavan.engine.animation.avatar;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A named list of schemes, picked by index with TActionGroup.getScheme(group, id).
 */
public class TSchemeGroup {

	public String name;
	public TScheme[] schemes;

	/**
	 * The name, the count, then the index of each scheme in the owner's schemes, so the owner's
	 * schemes must be read before its groups.
	 */
	public void read(TActionGroup owner, DataInputStream in) throws IOException {
		name = in.readUTF();
		int count = in.readInt();
		schemes = new TScheme[count];
		for (int i = 0; i < count; i++) {
			// Shares the owner's TScheme objects. An index outside owner.schemes throws
			// ArrayIndexOutOfBoundsException.
			schemes[i] = owner.schemes[in.readInt()];
		}
	}
}
