package com.cylaza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.openalliance.ad.inter.RewardAdLoader;
import com.huawei.openalliance.ad.views.PPSBannerView;
import com.myapp.sdkproxy.OnAdListener;
import com.myapp.sdkproxy.SdkProxy;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	private Activity mActivity;
	private String mEvents = "";
	private final OnAdListener mListener = new OnAdListener() {
		public void onAdLoaded() { mEvents += " loaded"; }
		public void onAdFailed(String error) { mEvents += " failed " + error; }
		public void onAdOpened() { mEvents += " opened"; }
		public void onAdOpening() { mEvents += " opening"; }
		public void onAdClosed() { mEvents += " closed"; }
		public void onAdCompleted() { mEvents += " completed"; }
		public void onAdRewarded(String reward, int amount) { mEvents += " rewarded"; }
	};

	// Starts Ads as a host does, with this "huawei" block of the fee config (none when null).
	private void start(String huawei) throws Exception {
		SdkProxy.setAppInfo("{config: {ability: {fee: {" + (huawei == null ? "" : "huawei: " + huawei) + "}}}}");
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		Ads.onCreate(mActivity);
	}

	// The callbacks since the last call.
	private String events() {
		String events = mEvents.trim();
		mEvents = "";
		return events;
	}

	// Runs what is due now, then what falls due in the next ms (a dialog's frames move the clock
	// on a little, so times around a dialog keep a margin).
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private PPSBannerView banner() {
		return mActivity.findViewById(R.id.banner_view);
	}

	private static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.native_title)).getText().toString();
	}

	@After
	public void tearDown() {
		Pay.mIsPaying = false;
		Ads.onDestroy();
		idle(0);
	}

	@Test
	public void bannerJob() throws Exception {
		start("{bannerad_posid: 'banner-1'}");
		Ads.loadBannerAd(mActivity, null, mListener);
		Ads.showBannerAd(mActivity);
		idle(499);
		assertEquals("loaded loaded", events());
		idle(1);
		assertEquals("opened", events());
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ((View) banner().getParent()).getLayoutParams();
		assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, params.gravity);
		assertEquals(320, params.width);
		assertEquals(50, params.height);
	}

	@Test
	public void onDestroyRemovesBannerAndDropsRewardAds() throws Exception {
		start("{bannerad_posid: 'banner-1', rewardvideoad_posid: 'reward-1'}");
		Ads.loadBannerAd(mActivity, null, mListener);
		Ads.loadRewardVideoAd(mActivity, mListener);
		idle(0);
		assertTrue(Ads.isRewardVideoAdLoaded(mActivity));
		Ads.onDestroy();
		idle(0);
		assertNull(banner());
		assertFalse(Ads.isRewardVideoAdLoaded(mActivity));
		Ads.loadBannerAd(mActivity, null, mListener);
		idle(0);
		assertNotNull(banner());
	}
}
