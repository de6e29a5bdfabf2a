// Stand-in for the Umeng game analytics SDK (com.umeng.analytics.game.UMGameAgent): session, virtual economy
// and level funnel. There is no analytics server here; each call is written to the Android log under the tag
// "UMGameAgent".
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {
	private static final String TAG = "UMGameAgent";

	public static void init(Context context) {
		Log.i(TAG, "init");
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause");
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume");
	}

	public static void buy(String item, int number, double price) {
		Log.i(TAG, "buy " + item + " " + number + " " + price);
	}

	public static void use(String item, int number, double price) {
		Log.i(TAG, "use " + item + " " + number + " " + price);
	}

	public static void bonus(String item, int number, double price, int trigger) {
		Log.i(TAG, "bonus " + item + " " + number + " " + price + " " + trigger);
	}

	public static void bonus(double coins, int trigger) {
		Log.i(TAG, "bonus " + coins + " " + trigger);
	}

	public static void pay(double coins, double price, int channel) {
		Log.i(TAG, "pay " + coins + " " + price + " " + channel);
	}

	public static void pay(double money, String item, int number, double price, int channel) {
		Log.i(TAG, "pay " + money + " " + item + " " + number + " " + price + " " + channel);
	}

	public static void startLevel(String level) {
		Log.i(TAG, "startLevel " + level);
	}

	public static void finishLevel(String level) {
		Log.i(TAG, "finishLevel " + level);
	}

	public static void failLevel(String level) {
		Log.i(TAG, "failLevel " + level);
	}
}
