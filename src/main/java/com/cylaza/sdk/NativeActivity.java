/*
 * Both start paths end in showAd: a cached start takes Ads.getNativeInterstitialAd() at once,
 * while an uncached one builds a NativeAdLoader for the one pos_id. That loader's listener calls
 * showAd with its first ad, or with null. showAd finishes on null; otherwise it inflates
 * activity_native, tells Ads' interstitial listener that the ad opened and fills in the title and
 * text, and the close control only finishes.
 */
package com.cylaza.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.huawei.openalliance.ad.inter.NativeAdLoader;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

import java.util.List;
import java.util.Map;

/**
 * Native interstitial screen, started by Ads.showInterstitialAd for request code 3001. Shows the
 * ad Ads cached, or loads one for "pos_id" itself; closing it, or having no ad, finishes it.
 */
public class NativeActivity extends Activity {
	private static final String TAG = "NativeActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String posId = getIntent().getStringExtra("pos_id");
		// The extra defaults to false, so an intent without it loads its own ad; the return keeps
		// a cached start from also building a loader.
		if (getIntent().getBooleanExtra("cached", false)) {
			showAd(Ads.getNativeInterstitialAd());
			return;
		}
		NativeAdLoader adLoader = new NativeAdLoader(this, new String[] {posId});
		adLoader.setListener(new NativeAdListener() {
			@Override
			public void onAdsLoaded(Map<String, List<INativeAd>> adMap) {
				// A null map, no list for posId and an empty list all reach showAd as null, which
				// finishes the screen.
				List<INativeAd> ads = adMap == null ? null : adMap.get(posId);
				showAd(ads == null || ads.isEmpty() ? null : ads.get(0));
			}

			@Override
			public void onAdFailed(int errorCode) {
				Log.e(TAG, "native onAdFailed " + errorCode);
				finish();
			}
		});
		adLoader.loadAds(1, false);
	}

	private void showAd(INativeAd ad) {
		if (ad == null) {
			finish();
			return;
		}
		setContentView(R.layout.activity_native);
		// Ads hands its interstitial listener on through the public field.
		if (Ads.mInterstitialAdListener != null) {
			Ads.mInterstitialAdListener.onAdOpened();
		}
		((TextView) findViewById(R.id.native_title)).setText(ad.getTitle());
		((TextView) findViewById(R.id.native_text)).setText(ad.getText());
		findViewById(R.id.native_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
