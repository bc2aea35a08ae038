// Stand-in for the Huawei ads SDK (an ad service, not rebuilt): callbacks of a shown reward ad.
package com.huawei.openalliance.ad.inter.listeners;

public interface IRewardAdStatusListener {
	void onAdShown();

	void onAdClicked();

	void onAdCompleted();

	void onRewarded();

	void onAdClosed();

	void onAdError(int err1, int err2);
}
