package com.brivavan.littlecommander2.entity;

import java.io.Serializable;

/**
 * One day's standing of the three forces, as the server sends it (read field by field, in name
 * order, by StreamUtils).
 */
public class CountryInfo implements Serializable {
	/** Players of force 0, 1, 2. */
	public int people0, people1, people2;
	/** Territories held by force 0, 1, 2. */
	public int tile_sum0, tile_sum1, tile_sum2;
}
