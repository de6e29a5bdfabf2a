// Stand-in for Google Mobile Ads (com.google.android.gms.ads.InterstitialAd). There is no ad network here: a
// load succeeds with a blank placeholder ad, and showing it opens and closes it at once. As in the SDK, the
// listener is called later on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
	private Handler main = new Handler(Looper.getMainLooper());
	private String adUnitId;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Loads even with no ad unit id set; the SDK throws IllegalStateException instead.
	 */
	public void loadAd(AdRequest request) {
		Log.i("Ads", "interstitial load " + adUnitId);
		main.post(new Runnable() {
			public void run() {
				loaded = true;
				if (listener != null) {
					listener.onAdLoaded();
				}
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		main.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onAdOpened();
					listener.onAdClosed();
				}
			}
		});
	}
}
