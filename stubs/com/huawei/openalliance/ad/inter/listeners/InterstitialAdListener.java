// Stand-in for the Huawei ads SDK (an ad service, not rebuilt): interstitial callbacks, a class
// whose methods do nothing, so overrides may call super.
package com.huawei.openalliance.ad.inter.listeners;

public class InterstitialAdListener {
	public void onAdLoaded() {
	}

	public void onAdFailed(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdImpression() {
	}

	public void onAdClicked() {
	}

	public void onAdClosed() {
	}
}
