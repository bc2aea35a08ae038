// Stand-in for the Huawei ads SDK (an ad service, not rebuilt): the banner view. It shows the
// loaded ad's title with a close control.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;

import java.util.List;

public class PPSBannerView extends FrameLayout {
	private BannerAdListener mListener;
	private String mAdId;
	private long mBannerRefresh;
	private BannerSize mBannerSize;

	public PPSBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(BannerAdListener listener) {
		mListener = listener;
	}

	public void setAdId(String adId) {
		mAdId = adId;
	}

	/**
	 * Never read here, so the banner never refreshes, unlike the SDK, which reloads at this
	 * interval.
	 */
	public void setBannerRefresh(long seconds) {
		mBannerRefresh = seconds;
	}

	public void setBannerSize(BannerSize size) {
		mBannerSize = size;
	}

	public void loadAd() {
		removeAllViews();
		List<String[]> ads = HiAd.inventory(mAdId, 1);
		if (ads.isEmpty()) {
			mListener.onAdFailedToLoad(HiAd.NO_AD);
			return;
		}
		TextView title = new TextView(getContext());
		title.setText(ads.get(0)[0]);
		title.setGravity(Gravity.CENTER);
		title.setTextColor(Color.WHITE);
		title.setBackgroundColor(0xFF1565C0);
		addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		TextView close = new TextView(getContext());
		close.setText("关闭");
		close.setTextColor(Color.BLACK);
		close.setBackgroundColor(Color.LTGRAY);
		close.setOnClickListener(v -> {
			removeAllViews();
			mListener.onAdClosed();
		});
		addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
		mListener.onAdLoaded();
	}
}
