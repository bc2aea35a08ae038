// Stand-in for the Huawei ads SDK (an ad service, not rebuilt): serves reward ads from the inventory.
package com.huawei.openalliance.ad.inter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

public class RewardAdLoader implements IRewardAdLoader {
	// Length of every stand-in reward video.
	public static final long VIDEO_MS = 15000;
	// onAdError code of an ad that was already shown.
	public static final int AD_SHOWN = 1;
	private final String[] mAdIds;
	private RewardAdListener mListener;

	public RewardAdLoader(Context context, String[] adIds) {
		mAdIds = adIds;
	}

	@Override
	public void setListener(RewardAdListener listener) {
		mListener = listener;
	}

	@Override
	public void loadAds(int count, boolean flag) {
		HiAd.load(mAdIds, count, RewardAd::new, mListener::onAdsLoaded, mListener::onAdFailed);
	}

	// Shown once: the video ends VIDEO_MS after it is shown, unless it is closed before.
	private static class RewardAd implements IRewardAd {
		private final String[] mAd;
		private boolean mShown;

		RewardAd(String[] ad) {
			mAd = ad;
		}

		@Override
		public boolean isValid() {
			return !mShown;
		}

		@Override
		public void show(Activity activity, IRewardAdStatusListener listener) {
			if (mShown) {
				listener.onAdError(AD_SHOWN, 0);
				return;
			}
			mShown = true;
			Handler handler = new Handler(activity.getMainLooper());
			Runnable end = () -> {
				listener.onAdCompleted();
				listener.onRewarded();
			};
			HiAd.show(activity, mAd, listener::onAdClicked, () -> {
				handler.removeCallbacks(end);
				listener.onAdClosed();
			});
			listener.onAdShown();
			handler.postDelayed(end, VIDEO_MS);
		}
	}
}
