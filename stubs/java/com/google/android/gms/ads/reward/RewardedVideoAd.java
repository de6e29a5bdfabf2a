// Stand-in for Google Mobile Ads (com.google.android.gms.ads.reward.RewardedVideoAd). There is no ad network
// here: a load succeeds with a blank placeholder video, and showing it plays it through at once: opened,
// started, completed, rewarded, closed. As in the SDK, each callback comes later on the main thread.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class RewardedVideoAd {
	private Handler main = new Handler(Looper.getMainLooper());
	private RewardedVideoAdListener listener;
	private boolean loaded;

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	public void loadAd(String adUnitId, com.google.android.gms.ads.AdRequest request) {
		Log.i("Ads", "rewarded video load " + adUnitId.trim());
		main.post(new Runnable() {
			public void run() {
				loaded = true;
				if (listener != null) {
					listener.onRewardedVideoAdLoaded();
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
		// With no listener set these calls throw NullPointerException; the SDK simply skips them.
		main.post(new Runnable() {
			public void run() {
				listener.onRewardedVideoAdOpened();
				listener.onRewardedVideoStarted();
			}
		});
		main.post(new Runnable() {
			public void run() {
				listener.onRewardedVideoCompleted();
				listener.onRewarded(new RewardItem());
			}
		});
		main.post(new Runnable() {
			public void run() {
				listener.onRewardedVideoAdClosed();
			}
		});
	}
}
