// Stand-in for the billing service behind com.brivavan.billing.google.GooglePlayBillingV2 (Google Play in-app
// billing). There is no store here: every purchase is answered unpaid, so no product is ever granted, and no
// price is known (skuPrices stays empty). Each request is written to the Android log under the tag "Billing".
package com.brivavan.billing.google;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;

public class GooglePlayBillingV2 {
	private static final String TAG = "Billing";

	/**
	 * Products by the index that ILSDefenseHandler.buy(int) passes: 0-5 credits, 6-11 crystals, 12 novice gift,
	 * 13 senior gift, 14 and 15 tower packages, 16-18 dollar towers.
	 */
	private static final String[] SKUS = { "credit_0", "credit_1", "credit_2", "credit_3", "credit_4", "credit_5",
			"crystals_0", "crystals_1", "crystals_2", "crystals_3", "crystals_4", "crystals_5", "gift_0_v2",
			"gift_senior", "gift_tower1", "gift_tower2", "buy_t16", "buy_t17", "buy_t18" };

	public static HashMap<String, String> skuPrices = new HashMap<String, String>();

	public static void init(Activity a) {
		Log.i(TAG, "init " + a.getPackageName());
	}

	public static void purchase(int index) {
		Log.i(TAG, "purchase " + SKUS[index] + ": unpaid");
	}

	/** No purchase was ever paid, so none is left to deliver. */
	public static void queryBrokenPurchase() {
		Log.i(TAG, "queryBrokenPurchase: none");
	}
}
