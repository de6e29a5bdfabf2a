/*
 * Declares the platform services the game calls through one handler: device and build identity,
 * purchases, ads, dialogs, sharing, analytics events and store channel data. Integer constants
 * group the values that some of these methods return or accept. The groups reuse the same small
 * numbers, so a value only has meaning next to the method it came from.
 */
package com.brivavan.littlecommander2;

import com.brivavan.engine.util.Callback;

import java.util.HashMap;

public interface ILSDefenseHandler {

	/**
	 * Store channel ids returned by getChannel; 3 is not used.
	 */
	public static final int CHANNEL_GP = 0;
	public static final int CHANNEL_AIYOUXI_DEMO = 1;
	public static final int CHANNEL_MM_DEMO = 2;
	public static final int CHANNEL_MM = 4;

	public static final int CHANNEL_AMAZON = 5;
	public static final int CHANNEL_IOS = 6;

	public static final int CHANNEL_360 = 7;
	public static final int CHANNEL_BAIDU = 8;
	public static final int CHANNEL_AIYOUXI = 9;

	public static final int CHANNEL_LIANTONG = 10;
	public static final int CHANNEL_JIDI = 11;
	public static final int CHANNEL_CHINA_COMBINE = 12;
	public static final int CHANNEL_CHINA_PPS = 13;

	/**
	 * Carrier ids returned by getSpInChina.
	 */
	public static final int SP_YI_DONG = 0;
	public static final int SP_LIAN_TONG = 1;
	public static final int SP_DIAN_XIN = 2;

	/**
	 * Login types returned by SNSLoginType.
	 */
	public static final int NONE = 0;
	public static final int SNS_360 = 1;
	/**
	 * Screen positions for ad banners. The desktop placeholder in LSDefenseGame reads adLocation
	 * values 0 to 5 in this same order: the top row left to right, then the bottom row.
	 */
	public static final int TOP_LEFT = 0;
	public static final int TOP_CENTER = 1;
	public static final int TOP_RIGHT = 2;
	public static final int BOTTOM_LEFT = 3;
	public static final int BOTTOM_CENTER = 4;
	public static final int BOTTOM_RIGHT = 5;

	public void init();

	public void init360AfterLoadUserData(Callback cb360);

	public String getIMEI();

	public String getAutoUser();

	public String getPackageName();

	public String getVersionName();

	public int getChannel();

	public int getVersionCode();

	public boolean isAdEnabled();

	public String getPrice(String productId);

	public String getSign();

	public int getSpInChina();

	public int SNSLoginType();

	public void selectAvatar(Callback callback);

	public void feedback();

	public void shareGame();

	public void enterTapJoyOffers();

	boolean isRewardedAdLoaded();

	public void buy(int type);

	public int getSystemLanguage();

	public void queryBrokenPurchase();

	public void showConfirmDialog(String... msgs);

	public void showToast(String txt);

	public void showDetails(String url);

	public void showExitDialog();

	public void showInterstitialAd();

	public void laterInit();

	public void makeScreenShot(final String filename);

	void getGift2();

	void hideSplash();

	void notifyEvents(String event, HashMap<String, String> keyValueMap);

	void notifyEvents(String... msgs);

	public void setEnableAdRequest(boolean enabled);

	public void setEnableAdRequest(boolean enabled, int location);
}
