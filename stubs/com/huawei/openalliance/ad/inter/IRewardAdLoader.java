// Stand-in for the Huawei ads SDK (an ad service, not rebuilt): loads reward ads.
package com.huawei.openalliance.ad.inter;

import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

public interface IRewardAdLoader {
	void setListener(RewardAdListener listener);

	// The stand-in ignores the flag.
	void loadAds(int count, boolean flag);
}
