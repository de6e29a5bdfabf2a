// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): custom events.
// There is no analytics server here; each event is written to the Android log under the tag "MobclickAgent".
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public static void onEvent(Context context, String eventId) {
		Log.i(TAG, eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.i(TAG, eventId + " " + label);
	}

	public static void onEvent(Context context, String eventId, HashMap<String, String> map) {
		Log.i(TAG, eventId + " " + map);
	}
}
