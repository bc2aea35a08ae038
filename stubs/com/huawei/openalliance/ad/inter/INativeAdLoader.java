// Stand-in for the Huawei ads SDK (an ad service, not rebuilt): loads native ads.
package com.huawei.openalliance.ad.inter;

import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

public interface INativeAdLoader {
	void setListener(NativeAdListener listener);

	// The stand-in ignores the flag.
	void loadAds(int count, boolean flag);
}
