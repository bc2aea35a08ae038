// Stand-in for the Huawei ads SDK (an ad service, not rebuilt): serves reward ads from the inventory.
package com.huawei.openalliance.ad.inter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

public class RewardAdLoader implements IRewardAdLoader {
	// Length of every stand-in reward video.
	public static final long VIDEO_MS = 15000;
	// How long a loaded stand-in reward ad stays valid.
	public static final long VALID_MS = 3600000;
	// onAdError code of an ad that is no longer valid: already shown, or expired.
	public static final int AD_INVALID = 1;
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

	// Shown once, within VALID_MS of its load: the video ends VIDEO_MS after it is shown, unless it
	// is closed before.
	private static class RewardAd implements IRewardAd {
		private final String[] mAd;
		private final long mExpiry = SystemClock.uptimeMillis() + VALID_MS;
		private boolean mShown;

		RewardAd(String[] ad) {
			mAd = ad;
		}

		@Override
		public boolean isValid() {
			return !mShown && SystemClock.uptimeMillis() < mExpiry;
		}

		@Override
		public void show(Activity activity, IRewardAdStatusListener listener) {
			if (!isValid()) {
				listener.onAdError(AD_INVALID, 0);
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
