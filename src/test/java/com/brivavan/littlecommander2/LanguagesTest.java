package com.brivavan.littlecommander2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.brivavan.GdxTest;
import com.brivavan.engine.Sys;
import com.brivavan.littlecommander2.lan.CN_TW;
import com.brivavan.littlecommander2.lan.CN_ZH;
import com.brivavan.littlecommander2.lan.EN;
import com.brivavan.littlecommander2.lan.JP;
import com.brivavan.littlecommander2.lan.Lan;

/**
 * LSDefenseMain.initLanguages: the handler's system language and channel pick the text table,
 * and the chosen table's init() fills every field of Lan.
 */
public class LanguagesTest {

	private static boolean textField(Field f) {
		// Text fields are the non-final, non-primitive statics (strings and arrays); the int TYPE
		// is left out.
		return !Modifier.isFinal(f.getModifiers()) && !f.getType().isPrimitive();
	}

	/**
	 * Runs initLanguages for a handler reporting this language and channel, with the fields that
	 * EN.init fills cleared first.
	 */
	private static void initLanguages(final int language, final int channel) throws Exception {
		for (Field f : Lan.class.getFields()) {
			// Only fields EN has (plus sales) are cleared, so a table that skips one leaves null;
			// fields no table has keep Lan's own values.
			if (textField(f) && (f.getName().equals("sales") || hasField(EN.class, f.getName()))) {
				f.set(null, null);
			}
		}
		// -1 so a TYPE left by an earlier run cannot pass the check.
		Lan.TYPE = -1;
		GdxTest.gl(new Callable<Void>() {
			public Void call() {
				new LSDefenseMain(new ILSDefenseHandlerAdapter() {
					@Override
					public int getSystemLanguage() {
						return language;
					}

					@Override
					public int getChannel() {
						return channel;
					}
				}).initLanguages();
				return null;
			}
		});
	}

	private static boolean hasField(Class<?> c, String name) {
		try {
			c.getField(name);
			return true;
		} catch (NoSuchFieldException e) {
			return false;
		}
	}

	/**
	 * Every text field of Lan holds the table's own value (sales from sales_v2); the ones the table
	 * does not have (buyPointsBase and the like) keep Lan's own value.
	 */
	private static void assertFilledFrom(Class<?> table, int type) throws Exception {
		assertEquals(type, Lan.TYPE);
		for (Field f : Lan.class.getFields()) {
			if (!textField(f)) {
				continue;
			}
			// Every text field must be filled, by the table or by Lan itself.
			assertNotNull(table.getSimpleName() + " leaves Lan." + f.getName() + " empty", f.get(null));
			// Lan.sales is filled from the table's sales_v2.
			String name = f.getName().equals("sales") ? "sales_v2" : f.getName();
			if (hasField(table, name)) {
				// The same object, not an equal copy.
				assertSame(table.getSimpleName() + "." + name, table.getField(name).get(null), f.get(null));
			}
		}
	}

	@Test
	public void eachSupportedLanguageFillsLan() throws Exception {
		initLanguages(0, ILSDefenseHandler.CHANNEL_GP);
		// For a supported language Sys.lan is the handler's language number.
		assertEquals(0, Sys.lan);
		assertFilledFrom(EN.class, Lan.TYPE_EN);

		initLanguages(1, ILSDefenseHandler.CHANNEL_GP);
		assertFilledFrom(CN_ZH.class, Lan.TYPE_CN_ZH);

		initLanguages(2, ILSDefenseHandler.CHANNEL_GP);
		assertEquals(2, Sys.lan);
		assertFilledFrom(CN_TW.class, Lan.TYPE_CN_TW);

		initLanguages(3, ILSDefenseHandler.CHANNEL_GP);
		assertFilledFrom(JP.class, Lan.TYPE_JP);
	}

	/** Colour codes (sorted) and the counts of the '*', '#' and '%' markers and line breaks. */
	private static String markers(String s) {
		// Colour codes are collected and then removed, so their '#' is not counted as a '#'
		// marker.
		Matcher m = Pattern.compile("#[0-9a-fA-F]{6}").matcher(s);
		List<String> codes = new ArrayList<String>();
		while (m.find()) {
			codes.add(m.group().toLowerCase());
		}
		// Sorted, so a translation may reorder coloured phrases.
		Collections.sort(codes);
		String rest = s.replaceAll("#[0-9a-fA-F]{6}", "");
		return codes + " *" + rest.replaceAll("[^*]", "").length() + " #" + rest.replaceAll("[^#]", "").length() + " %"
				+ rest.replaceAll("[^%]", "").length() + " n" + s.replaceAll("[^\n]", "").length();
	}

	private static void assertSameShape(String path, Object en, Object tr) {
		if (en instanceof Object[]) {
			assertEquals(path + ".length", ((Object[]) en).length, ((Object[]) tr).length);
			for (int i = 0; i < ((Object[]) en).length; i++) {
				assertSameShape(path + "[" + i + "]", ((Object[]) en)[i], ((Object[]) tr)[i]);
			}
		} else if (en instanceof String) {
			assertEquals(path, markers((String) en), markers((String) tr));
		}
	}

	/**
	 * The game indexes the tables and fills their markers the same way whatever the language, so
	 * each translation keeps EN's array lengths, colour codes and '*', '#', '%' markers.
	 */
	@Test
	public void translationsKeepEnglishShape() throws Exception {
		for (Class<?> table : new Class<?>[] { CN_ZH.class, CN_TW.class, JP.class }) {
			for (Field f : EN.class.getFields()) {
				// A translation must have every field EN has; getField throws otherwise.
				assertSameShape(table.getSimpleName() + "." + f.getName(), f.get(null), table.getField(f.getName()).get(null));
			}
		}
	}

	@Test
	public void unsupportedLanguageFallsBackToEnglish() throws Exception {
		// 4 is Korean in the handler's numbering: the game has no Korean table.
		initLanguages(4, ILSDefenseHandler.CHANNEL_GP);
		// Without a table for the language, the default language is used.
		assertEquals(Sys.getDefaultLanguage(), Sys.lan);
		assertEquals(Lan.TYPE_EN, Lan.TYPE);
		assertSame(EN.towerName, Lan.towerName);
	}

	@Test
	public void chinaChannelGivesSimplifiedChinese() throws Exception {
		// The channel overrides system language 0 and picks simplified Chinese.
		initLanguages(0, ILSDefenseHandler.CHANNEL_360);
		assertEquals(1, Sys.lan);
		assertEquals(Lan.TYPE_CN_ZH, Lan.TYPE);
		assertSame(CN_ZH.towerName, Lan.towerName);
	}
}
