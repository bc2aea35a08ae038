// Stand-in for the Huawei ads SDK (an ad service, not rebuilt): a classic interstitial ad.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.inter.listeners.InterstitialAdListener;

import java.util.List;

public class InterstitialAd {
	private final Context mContext;
	private String mAdId;
	private InterstitialAdListener mListener;
	private String[] mAd;

	public InterstitialAd(Context context) {
		mContext = context;
	}

	public void setAdId(String adId) {
		mAdId = adId;
	}

	public void setAdListener(InterstitialAdListener listener) {
		mListener = listener;
	}

	public void loadAd() {
		List<String[]> ads = HiAd.inventory(mAdId, 1);
		if (ads.isEmpty()) {
			mListener.onAdFailed(HiAd.NO_AD);
			return;
		}
		mAd = ads.get(0);
		mListener.onAdLoaded();
	}

	public void show() {
		if (mAd == null) {
			return;
		}
		HiAd.show(mContext, mAd, mListener::onAdClicked, mListener::onAdClosed);
		mListener.onAdOpened();
		mListener.onAdImpression();
	}
}
