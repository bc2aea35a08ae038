// Stand-in for the Huawei ads SDK (an ad service, not rebuilt): serves native ads from the inventory.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

public class NativeAdLoader implements INativeAdLoader {
	private final String[] mAdIds;
	private NativeAdListener mListener;

	public NativeAdLoader(Context context, String[] adIds) {
		mAdIds = adIds;
	}

	@Override
	public void setListener(NativeAdListener listener) {
		mListener = listener;
	}

	@Override
	public void loadAds(int count, boolean flag) {
		HiAd.<INativeAd>load(mAdIds, count, ad -> new INativeAd() {
			@Override
			public String getTitle() {
				return ad[0];
			}

			@Override
			public String getText() {
				return ad[1];
			}
		}, mListener::onAdsLoaded, mListener::onAdFailed);
	}
}
