// Stand-in for the Huawei ads SDK (an ad service, not rebuilt): banner callbacks.
package com.huawei.openalliance.ad.inter.listeners;

public interface BannerAdListener {
	void onAdLoaded();

	void onAdFailedToLoad(int errorCode);

	void onAdClosed();
}
