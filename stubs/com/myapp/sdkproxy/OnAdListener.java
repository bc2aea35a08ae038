// Stand-in for the host game's SDK proxy (the program that loads this module): the listener a
// host hands to Ads.
package com.myapp.sdkproxy;

public interface OnAdListener {
	void onAdLoaded();

	void onAdFailed(String error);

	void onAdOpened();

	void onAdOpening();

	void onAdClosed();

	void onAdCompleted();

	void onAdRewarded(String reward, int amount);
}
