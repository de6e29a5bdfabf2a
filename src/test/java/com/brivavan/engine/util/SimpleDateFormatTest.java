package com.brivavan.engine.util;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

/**
 * The date formatter writes and reads the standard pattern on the set zone's clock (here +5:30),
 * whatever the default zone, and falls back to the default zone when none is set.
 */
public class SimpleDateFormatTest {
	private final TimeZone before = TimeZone.getDefault();

	@After
	public void restore() {
		TimeZone.setDefault(before);
	}

	@Test
	public void formatAndParseOnTheZonesClock() throws Exception {
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		SimpleDateFormat f = new SimpleDateFormat(SimpleDateFormat.FORMAT_YYYYMMDDHHMMSS);
		Date epoch = new Date(0);
		assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(epoch), f.format(epoch));

		f.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
		assertEquals("1970-01-01 05:30:00", f.format(epoch));
		assertEquals("1970-01-01 05:30:00", f.format(epoch));
		assertEquals(0, epoch.getTime());

		assertEquals(0, f.parse("1970-01-01 05:30:00").getTime());
		assertEquals("2026-02-28 23:59:00", f.format(f.parse("2026-02-28 23:59:00")));
	}
}
