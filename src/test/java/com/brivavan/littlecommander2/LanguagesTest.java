package com.brivavan.littlecommander2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.Callable;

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
		return !Modifier.isFinal(f.getModifiers()) && !f.getType().isPrimitive();
	}

	/**
	 * Runs initLanguages for a handler reporting this language and channel, with the fields that
	 * EN.init fills cleared first.
	 */
	private static void initLanguages(final int language, final int channel) throws Exception {
		for (Field f : Lan.class.getFields()) {
			if (textField(f) && (f.getName().equals("sales") || hasField(EN.class, f.getName()))) {
				f.set(null, null);
			}
		}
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
			assertNotNull(table.getSimpleName() + " leaves Lan." + f.getName() + " empty", f.get(null));
			String name = f.getName().equals("sales") ? "sales_v2" : f.getName();
			if (hasField(table, name)) {
				assertSame(table.getSimpleName() + "." + name, table.getField(name).get(null), f.get(null));
			}
		}
	}

	@Test
	public void eachSupportedLanguageFillsLan() throws Exception {
		initLanguages(0, ILSDefenseHandler.CHANNEL_GP);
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

	@Test
	public void unsupportedLanguageFallsBackToEnglish() throws Exception {
		// 4 is Korean in the handler's numbering: the game has no Korean table.
		initLanguages(4, ILSDefenseHandler.CHANNEL_GP);
		assertEquals(Sys.getDefaultLanguage(), Sys.lan);
		assertEquals(Lan.TYPE_EN, Lan.TYPE);
		assertSame(EN.towerName, Lan.towerName);
	}

	@Test
	public void chinaChannelGivesSimplifiedChinese() throws Exception {
		initLanguages(0, ILSDefenseHandler.CHANNEL_360);
		assertEquals(1, Sys.lan);
		assertEquals(Lan.TYPE_CN_ZH, Lan.TYPE);
		assertSame(CN_ZH.towerName, Lan.towerName);
	}
}
