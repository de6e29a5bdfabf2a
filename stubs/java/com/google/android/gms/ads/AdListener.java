// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdListener): the interstitial's callbacks, which do
// nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}
}
