/*
 * Implements the handler with fixed values and mostly empty methods, so the game runs without any
 * store, ad or analytics service. Identity getters return constants, dialogs and toasts only log
 * under the tag "lc2", and the exit request quits the app at once. Purchases and the gift take
 * effect locally: they add currency and modules to the current user through
 * LSDefenseCover.instance and then save user data. The two static ad fields are written here and
 * read by LSDefenseGame.renderHUD to draw a placeholder banner.
 */
package com.brivavan.littlecommander2;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.util.Callback;
import com.brivavan.engine.util.CatBase64;
import com.brivavan.engine.util.CatMD5;
import com.brivavan.littlecommander2.bean.TowerModule;
import com.brivavan.littlecommander2.bean.User;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.notify.Gifts3_TowerPackage1;
import com.brivavan.littlecommander2.notify.Gifts4_TowerPackage2;

import java.util.HashMap;

public class ILSDefenseHandlerAdapter implements ILSDefenseHandler, UMGameHandler, IAmazonGameCircleHandler {
	public static boolean enableAd = false;
	/**
	 * Index of the banner position, matching the TOP_LEFT to BOTTOM_RIGHT constants.
	 */
	public static int adLocation = 0;

	@Override
	public void init() {
	}

	@Override
	public void init360AfterLoadUserData(Callback cb360) {
	}

	@Override
	public void laterInit() {
	}

	@Override
	public String getIMEI() {
		return "1234567891234240";
	}

	@Override
	public String getAutoUser() {
		// Base64 of the MD5 of the fixed IMEI, followed by "#auto", so every run yields the same
		// automatic user name.
		return CatBase64.encode(CatMD5.getMD5(getIMEI())) + "#auto";
	}

	@Override
	public String getPackageName() {
		return "com.brivavan.littlesoldiers2";
	}

	@Override
	public String getVersionName() {
		return "1.3.8";
	}

	@Override
	public int getChannel() {
		return ILSDefenseHandler.CHANNEL_GP;
	}

	@Override
	public int getVersionCode() {
		return 38;
	}

	@Override
	public boolean isAdEnabled() {
		return false;
	}

	@Override
	public String getPrice(String productId) {
		// No price is known here; callers get null for every product id.
		return null;
	}

	@Override
	public String getSign() {
		return "+v8y3Fhrlvvds4XVhjSSUg==";
	}

	@Override
	public int getSpInChina() {
		return ILSDefenseHandler.SP_YI_DONG;
	}

	@Override
	public int SNSLoginType() {
		return ILSDefenseHandler.NONE;
	}

	@Override
	public void selectAvatar(Callback callback) {
	}

	@Override
	public void feedback() {
		System.out.println("ILSDefenseHandlerAdapter.feedback()");
	}

	@Override
	public void shareGame() {
	}

	@Override
	public void enterTapJoyOffers() {
	}

	@Override
	public boolean isRewardedAdLoaded() {
		return true;
	}

	@Override
	public void buy(int type) {
		// Amounts by purchase type: entries 0 to 5 are credit packs and 6 to 11 are crystal packs;
		// entries 0 and 6 also feed type 12.
		int[] p = new int[] { 10000, 20000, 45000, 100000, 270000, 600000, 1000, 2000, 4500, 10000, 27000, 60000 };
		User u = LSDefenseCover.instance.client.user;
		// Types 0 to 5 add credits, and TWO_FOR_ONE doubles the amount, so type 2 adds 45000, or
		// 90000 when doubled. A negative type would index the table out of range and throw.
		if (type < 6) {
			int dp = p[type];
			if (Statics.TWO_FOR_ONE) {
				dp = p[type] * 2;
			}
			u.giftsGetted[5] = true;
			u.credits.addValue(dp);
		} else if (type < 12) {
			int dp = p[type];
			if (Statics.TWO_FOR_ONE) {
				dp = p[type] * 2;
			}
			u.giftsGetted[6] = true;
			u.crystals.addValue(dp);
		} else if (type == 12) {
			u.credits.addValue(p[0]);
			u.crystals.addValue(p[6]);
			// There are seven module groups of 20 slots each; this grants one each of the first
			// two modules per group, at indexes 0, 1, 20, 21 up to 120, 121.
			for (int i = 0; i < 7; i++) {
				u.modules[i * 20 + 0].sum.addValue(1);
				u.modules[i * 20 + 1].sum.addValue(1);
			}
			u.gift0Getted = true;
		} else if (type == 13) {
			u.credits.addValue(100000.0F);
			u.crystals.addValue(10000.0F);
			for (int i = 0; i < 7; i++) {
				u.modules[i * 20 + 4].sum.addValue(1);
				u.modules[i * 20 + 5].sum.addValue(1);
				u.modules[i * 20 + 6].sum.addValue(1);
			}
			u.giftsGetted[3] = true;
		} else if (type == 14) {
			Gifts3_TowerPackage1.addPkg();
		} else if (type == 15) {
			Gifts4_TowerPackage2.addPkg();
		} else if (type == 16) {
			LSDefenseCover.instance.buyDollarTower(16);
		} else if (type == 17) {
			LSDefenseCover.instance.buyDollarTower(17);
		} else if (type == 18) {
			LSDefenseCover.instance.buyDollarTower(18);
		}
		// Runs for every type, including unmatched values from 19 up, so any call uses up the
		// double offer and saves the user data.
		Statics.TWO_FOR_ONE = false;
		LSDefenseCover.instance.saveUserRMS(true);
	}

	@Override
	public int getSystemLanguage() {
		return Lan.TYPE_EN;
	}

	@Override
	public void queryBrokenPurchase() {
	}

	@Override
	public void showConfirmDialog(String... msgs) {
		for (int idx = 0; idx < msgs.length; idx++) {
			Gdx.app.debug("lc2", msgs[idx]);
		}
	}

	@Override
	public void showToast(String txt) {
		Gdx.app.debug("lc2", txt);
	}

	@Override
	public void showDetails(String url) {
		Gdx.app.debug("lc2", "enterURL====" + url);
	}

	@Override
	public void showExitDialog() {
		// No dialog is shown; the app quits right away.
		Gdx.app.exit();
	}

	@Override
	public void showInterstitialAd() {
	}

	@Override
	public void makeScreenShot(String filename) {
	}

	@Override
	public void pay(double money, double amount, int dissolution) {
	}

	@Override
	public void bonus(double money, int point) {
	}

	@Override
	public void use(String item, int number, double price) {
	}

	@Override
	public void buy(String item, int number, double price) {
	}

	@Override
	public void bonus(String triggerId, int point, double coin, int package_item) {
	}

	@Override
	public void pay(double cash, String item, int amount, double price, int type) {
	}

	@Override
	public void startLevel(String levelId) {
	}

	@Override
	public void failLevel(String levelId) {
	}

	@Override
	public void finishLevel(String levelId) {
	}

	@Override
	public void setPlayerLevel(String level) {
	}

	@Override
	public void enterHiScoreScreen() {
	}

	@Override
	public void submitHiScore(long score) {
	}

	@Override
	public void getGift2() {
		User u = LSDefenseCover.instance.client.user;
		u.credits.addValue(3000.0F);
		u.crystals.addValue(300.0F);
		// Grants one of the first module in each of the seven groups, at indexes 0, 20, 40 up to
		// 120.
		for (int i = 0; i < 7; i++) {
			u.modules[i * 20 + 0].sum.addValue(1);
		}
		u.gift1Getted = true;
		LSDefenseCover.instance.saveUserRMS(true);
	}

	@Override
	public void hideSplash() {
	}

	@Override
	public void notifyEvents(String event, HashMap<String, String> keyValueMap) {
	}

	@Override
	public void notifyEvents(String... msgs) {
	}

	@Override
	public void setPlayerInfo(String roleName, int roleGrade, int vip, String serverName) {
	}

	@Override
	public void setEnableAdRequest(boolean enabled) {
		enableAd = enabled;
		Gdx.app.debug("lc2", "set ad enable = " + enabled);
	}

	@Override
	public void setEnableAdRequest(boolean enabled, int location) {
		enableAd = enabled;
		adLocation = location;
		Gdx.app.debug("lc2", "set ad enable = " + enabled);
	}
}
