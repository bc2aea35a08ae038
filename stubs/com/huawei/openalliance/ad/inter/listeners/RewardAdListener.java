// Stand-in for the Huawei ads SDK (an ad service, not rebuilt): reward load callbacks.
package com.huawei.openalliance.ad.inter.listeners;

import com.huawei.openalliance.ad.inter.data.IRewardAd;

import java.util.List;
import java.util.Map;

public interface RewardAdListener {
	void onAdsLoaded(Map<String, List<IRewardAd>> adMap);

	void onAdFailed(int errorCode);
}
