package com.brivavan.engine;

import com.brivavan.j2me.lcdui.Font;

public class Sys {

	/**
	 * Language id
	 */
	public static final int EN = 0;
	/**
	 * These ids are used as indexes into lanFolderSuffix, lanFileSuffix and lanSupport, so all
	 * three arrays must keep one entry per id in this order.
	 */
	public static final int CN_ZH = 1;
	public static final int CN_TW = 2;
	public static final int JA = 3;
	public static final int KO = 4;
	public static final int DE = 5;
	public static final int RU = 6;
	public static final int FR = 7;
	public static final int ES = 8;
	public static final int IT = 9;
	
	/**
	 * Show animation render debug
	 */
	public static boolean RENDER_DEBUG = false;
	
	/**
	 * Number of frame per normal 1 millisecond (in old days)
	 */
	public static int FRAME_PER_MM = 50;
	
	/**
	 * Host of the game, account, redeem and remote-vars servers (system property "server.host", default
	 * this machine); every network client and built-in server list reads it here.
	 */
	public static String serverHost = System.getProperty("server.host", "127.0.0.1");
	
	/**
	 * Default free font
	 */
	public static Font fontFree = Font.getFont(0, 0, 32);
	
	/**
	 * Arguments follow getFont(face, style, size), and only the style differs from fontFree: 1
	 * gives bold, 2 gives italic.
	 */
	public static Font fontBoldFree = Font.getFont(0, 1, 32);
	
	public static Font fontItalicFree = Font.getFont(0, 2, 32);
	
	/**
	 * Direction 4
	 */
	public static final int DIR4 = 0;
	
	/**
	 * Direction 8
	 */
	public static final int DIR8 = 1;

	/**
	 * Direction mode used for astar calculate
	 */
	public static int ASTAR_DIRECT;
	
	/**
	 * Default move step used by camera
	 */
	public static int cameraMoveStep = 10;
	
	/**
	 * Build application using different language support
	 */
	public static int lan = EN;
	public static int defaultLanguage = EN;
	
	/**
	 * Language specific folder name suffix
	 * Generally you need to keep the respond resources folder name on each language folder to make auto transform work.
	 * For example: default language use "async", then language folder "async_cn", "async_tw", "async_ja" and so on.
	 */
	public static String lanFolderSuffix[] = {"", "_cnzh", "_cntw", "_ja", "_ko", "_de", "_ru", "_fr", "_es", "_it"};
	
	/**
	 * Language specific resource file name suffix
	 * Generally you need to keep the file name on each language file the same with default language file. 
	 * For example: default language use "Conf.json", then language file "Conf_CN.json", "Conf_TW.json", "Conf_JA.json" and so on.
	 */
	public static String lanFileSuffix[] = {"", "_CN", "_TW", "_JA", "_KO", "_DE", "_RU", "_FR", "_ES", "_IT"};
	
	/**
	 * Languages supported, true means supported, false means not support
	 */
	public static boolean[] lanSupport = {true, false, false, false, false, false, false, false, false, false};
	
	public static boolean ENABLE_LOG = false;
	public static final boolean ENABLE_AVATAR = false;
	/**
	 * canvas可以旋转时，是否开启自由旋转模式。
	 */
	public final static boolean DEFAULT_ENABLE_FREE_ROTATE = false;
	
	public static int getDefaultLanguage() {
		return defaultLanguage;
	}
	
	public static boolean isSupported(int language) {
		// An id outside the lanSupport range throws instead of returning false.
		return lanSupport[language];
	}
	
	/**
	 * Only support when build application
	 * @param language
	 */
	public static void setDefaultLanguage(int language) {
		// Only stores the id; nothing else in this class reads defaultLanguage apart from
		// getDefaultLanguage.
		defaultLanguage = language;
	}
	
	/**
	 * Set current using language. 
	 * Language affect the fonts and any resource that need to be localized.
	 * @param l
	 */
	public static void setLanguage(int l) {
		// Only stores the id; there is no range or lanSupport check, and paths already built, such
		// as fontRoot, are not updated.
		lan = l;
	}
	
	/**
	 * Set supported languages except default language
	 * To support more languages you need a) provide resources on the language folder b) call this function to enable it
	 * @param languages
	 */
	public static void setSupportedLanguage(int ... languages) {
		// Only switches languages on, never off; an id outside 0 to 9 throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < languages.length; i++) {
			lanSupport[languages[i]] = true;
		}
	}

	
	
	/**
	 * The default image file suffix
	 */
	public static String imageSuffix = ".png";

	/**
	 * The root directory, other folders will be created based on this root,
	 * like {@link #spriteRoot}, {@link #soundRoot}, {@link #mapRoot}, and so on.
	 */
	public static String rootSuffix = "td/rpg/";
	public static String modelRoot = rootSuffix+"model/";
	public static String avatarRoot = rootSuffix+"timothy/";
	public static String scriptRoot = rootSuffix+"script/";
	public static String spriteRoot = rootSuffix+"sprite/";
	public static String spineRoot = rootSuffix+"spine/";
	/**
	 * Built once when the class loads, from the value of lan at that time; a later setLanguage
	 * call does not change it, only setRootSuffix rebuilds it.
	 */
	public static String fontRoot = rootSuffix+"font"+lanFolderSuffix[lan]+"/";
	public static String imgRoot = rootSuffix+"img/";
	public static String mapRoot = rootSuffix+"map/";
	public static String defRoot = rootSuffix+"def/";
	public static String soundRoot = rootSuffix+"sound/";
	public static String physicsRoot = rootSuffix + "physics/";
	public static String particleRoot = rootSuffix+"particle/";
	public static String sceneRoot = rootSuffix+"scene/";
	public static String addPngRoot = rootSuffix+"add/";
	public static String uiRoot = rootSuffix + "ui/";
	public static String xmlRoot = rootSuffix + "xml/";
	public static String setting = rootSuffix + "settings/";

	/**
	 * If the root suffix changes, all the other roots will be reset, the font root
	 * included. If you want to customize some of the parts,
	 * do that after this method is called.
	 * @param rootSuffix
	 */
	public static void setRootSuffix(String rootSuffix) {
		// Every root below is rebuilt from the new suffix, so any root customised earlier is
		// overwritten here.
		Sys.rootSuffix = rootSuffix;
		modelRoot = rootSuffix+"model/";
		avatarRoot = rootSuffix+"timothy/";
		scriptRoot = rootSuffix+"script/";
		spriteRoot = rootSuffix+"sprite/";
		spineRoot = rootSuffix+"spine/";
		// Reads the current lan, so call setLanguage before this if the font folder must follow
		// the chosen language.
		fontRoot = rootSuffix+"font"+lanFolderSuffix[lan]+"/";
		imgRoot = rootSuffix+"img/";
		mapRoot = rootSuffix+"map/";
		defRoot = rootSuffix+"def/";
		soundRoot = rootSuffix + "sound/";
		physicsRoot = rootSuffix + "physics/";
		particleRoot = rootSuffix+"particle/";
		sceneRoot = rootSuffix+"scene/";
		addPngRoot = rootSuffix+"add/";
		uiRoot = rootSuffix + "ui/";
		xmlRoot = rootSuffix + "xml/";
		setting = rootSuffix + "settings/";
	}

	/**
	 * Enable image anti alias on sprite
	 */
	public static boolean spriteAntiAlias = false;
	/**
	 * Enable image anti alias on avatar
	 */
	public static boolean avatarAntiAlias = false;
}
