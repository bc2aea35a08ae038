/*
 * Robolectric tests that drive Ads as a host would: each test writes a fee config through
 * SdkProxy.setAppInfo, builds a resumed Activity and calls Ads.onCreate. It then mixes load and
 * show calls with looper steps and checks the callback string, toasts, dialogs and views. Ads is
 * reached only through static calls, so tearDown resets it after every test. Slot 'none' serves
 * nothing, which surfaces as HiAd.NO_AD, 204.
 */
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
	/**
	 * Each callback appends a space and a word, so a load then a show reads " loaded opened".
	 */
	private String mEvents = "";
	/**
	 * One listener serves every ad kind, so tests tell callbacks apart only by their order;
	 * onAdRewarded records neither reward nor amount.
	 */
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
		// With huawei "{bannerad_posid: 'banner-1'}" the text becomes "{config: {ability: {fee:
		// {huawei: {bannerad_posid: 'banner-1'}}}}}"; org.json accepts the unquoted keys and the
		// single quotes.
		SdkProxy.setAppInfo("{config: {ability: {fee: {" + (huawei == null ? "" : "huawei: " + huawei) + "}}}}");
		// setup() takes the activity through create, start and resume before Ads sees it.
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
		// idle(0) only runs what is already posted; idle(n) also moves the clock n ms, running
		// each task as it comes due.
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
		// This is cleared first, so a test that fails while paying cannot leave later tests
		// guarded.
		Pay.mIsPaying = false;
		Ads.onDestroy();
		idle(0);
	}

	@Test
	@Config(instrumentedPackages = "com.cylaza.sdk.utils") // its own sandbox: a fresh Ads, as in a new process
	public void withoutHuaweiBlockNothingLoadsOrShows() throws Exception {
		start(null);
		Ads.loadBannerAd(mActivity, null, mListener);
		Ads.showBannerAd(mActivity);
		Ads.loadInterstitialAd(mActivity, mListener);
		Ads.showInterstitialAd(mActivity);
		Ads.loadRewardVideoAd(mActivity, mListener);
		Ads.showRewardVideoAd(mActivity);
		// A minute covers every delay the other tests see (the 500 ms show and the one-minute
		// retry), yet nothing may happen.
		idle(60000);
		assertEquals("", events());
		assertNull(ShadowToast.getLatestToast());
		assertEquals(0, ((ViewGroup) mActivity.findViewById(android.R.id.content)).getChildCount());
	}

	@Test
	public void bannerJob() throws Exception {
		start("{bannerad_posid: 'banner-1'}");
		Ads.loadBannerAd(mActivity, null, mListener);
		Ads.showBannerAd(mActivity);
		// Both loaded callbacks arrive before 499 ms and onAdOpened arrives at exactly 500 ms, so
		// the show lands 500 ms after the call.
		idle(499);
		assertEquals("loaded loaded", events());
		idle(1);
		assertEquals("opened", events());
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ((View) banner().getParent()).getLayoutParams();
		// Under the default 320dp-wide portrait qualifiers the container sits at the bottom
		// centre, 320 by 50.
		assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, params.gravity);
		assertEquals(320, params.width);
		assertEquals(50, params.height);
	}

	@Test
	public void bannerHiddenShowsAgainAndClosedRequestsAgain() throws Exception {
		start("{bannerad_posid: 'banner-1'}");
		Ads.loadBannerAd(mActivity, null, mListener);
		Ads.showBannerAd(mActivity);
		Ads.hideBannerAd(mActivity);
		idle(500);
		View container = (View) banner().getParent();
		assertEquals(View.INVISIBLE, container.getVisibility());
		events();
		// Once the hidden banner has loaded, showing it again makes it visible at once, with no
		// new load and no 500 ms wait.
		Ads.showBannerAd(mActivity);
		idle(0);
		assertEquals(View.VISIBLE, container.getVisibility());
		assertEquals("opened", events());
		banner().getChildAt(1).performClick(); // the close control
		// The click on the close control removed the banner's views and sent onAdClosed, so
		// showing again asks for a new ad at once, hence closed and then loaded.
		Ads.showBannerAd(mActivity);
		idle(0);
		assertEquals("closed loaded", events());
	}

	@Test
	@Config(qualifiers = "w640dp-h360dp")
	public void bannerAtTopInLandscapeAndFailedRequest() throws Exception {
		// bannerad_position 'false' moves the banner to the top; slot 'none' sends failed 204
		// after a loaded callback.
		start("{bannerad_posid: 'none', bannerad_position: 'false'}");
		Ads.loadBannerAd(mActivity, null, mListener);
		Ads.showBannerAd(mActivity);
		idle(500);
		assertEquals("loaded failed 204", events());
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ((View) banner().getParent()).getLayoutParams();
		assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, params.gravity);
		// With w640dp-h360dp the width is 360, the shorter side, and the height is 56.
		assertEquals(360, params.width);
		assertEquals(56, params.height);
	}

	@Test
	public void cachedInterstitialJob() throws Exception {
		// native_interstitialad 'false' picks the classic InterstitialAd, and the cache flag makes
		// loaded arrive on idle(0).
		start("{interstitialad_posid: 'interstitial-1', native_interstitialad: 'false', cache_interstitialad: 'true'}");
		Ads.loadInterstitialAd(mActivity, mListener);
		idle(0);
		assertEquals("loaded", events());
		Ads.showInterstitialAd(mActivity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A tap on the dialog's view runs onAdClicked through HiAd.show, which is expected here as
		// opening; dismissing runs onAdClosed.
		shadowOf(dialog).getView().performClick();
		dialog.dismiss();
		// 2900 ms and then 100 ms more: the next load comes about 3 s after the close, with 100 ms
		// of margin for the clock the dialog moved.
		idle(2900);
		assertEquals("opened opening closed", events());
		idle(100);
		assertEquals("loaded", events());
	}

	@Test
	public void failedInterstitialRetriesAMinuteLater() throws Exception {
		start("{interstitialad_posid: 'none', native_interstitialad: 'false', cache_interstitialad: 'true'}");
		Ads.loadInterstitialAd(mActivity, mListener);
		// There is one failure before 60000 ms and a second at exactly 60000 ms, so a failed
		// cached interstitial is retried a minute later.
		idle(59999);
		assertEquals("failed err 204", events());
		idle(1);
		assertEquals("failed err 204", events());
	}

	@Test
	public void uncachedInterstitialLoadsWhenShown() throws Exception {
		start("{interstitialad_posid: 'interstitial-1', native_interstitialad: 'false'}");
		Ads.loadInterstitialAd(mActivity, mListener);
		// Without the cache flag, loaded is reported before any looper step, and the show gives a
		// second loaded before opened.
		assertEquals("loaded", events());
		Ads.showInterstitialAd(mActivity);
		idle(0);
		assertEquals("loaded opened", events());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void cachedNativeInterstitialJob() throws Exception {
		// With no native_interstitialad key the native path is taken: the show starts
		// NativeActivity for a result, with request code 3001 and the slot as pos_id.
		start("{interstitialad_posid: 'native-1', cache_interstitialad: 'true'}");
		Ads.loadInterstitialAd(mActivity, mListener);
		idle(0);
		Ads.showInterstitialAd(mActivity);
		IntentForResult started = shadowOf(mActivity).getNextStartedActivityForResult();
		assertEquals(3001, started.requestCode);
		assertEquals("native-1", started.intent.getStringExtra("pos_id"));
		// Built from the started intent, the screen takes the cached ad and shows the inventory's
		// title for native-1.
		Activity shown = Robolectric.buildActivity(NativeActivity.class, started.intent).setup().get();
		assertEquals("Farm Days", title(shown));
		shown.findViewById(R.id.native_close).performClick();
		assertTrue(shown.isFinishing());
		// This passes the result to Ads by hand, as a host's onActivityResult would; a finish
		// without setResult gives RESULT_CANCELED.
		Ads.onActivityResult(3001, Activity.RESULT_CANCELED, null);
		// Right after the close nothing is cached, so the show starts no activity; idle(3000)
		// brings the reload.
		Ads.showInterstitialAd(mActivity);
		assertNull(shadowOf(mActivity).getNextStartedActivityForResult());
		idle(3000);
		// opened comes from NativeActivity.showAd and closed from the result; the two loaded
		// callbacks are the first load and the load after the close.
		assertEquals("loaded opened closed loaded", events());
		Ads.showInterstitialAd(mActivity);
		assertNotNull(shadowOf(mActivity).getNextStartedActivityForResult());
	}

	@Test
	public void uncachedNativeActivityLoadsItsOwnAdOrFinishes() throws Exception {
		start("{interstitialad_posid: 'native-1'}");
		Ads.loadInterstitialAd(mActivity, mListener);
		Ads.showInterstitialAd(mActivity);
		Intent intent = shadowOf(mActivity).getNextStartedActivityForResult().intent;
		// Because the default here is true, this assert also fails when the extra is missing; its
		// false value sends NativeActivity to NativeAdLoader.
		assertFalse(intent.getBooleanExtra("cached", true));
		Activity shown = Robolectric.buildActivity(NativeActivity.class, intent).setup().get();
		assertEquals("Farm Days", title(shown));
		assertFalse(shown.isFinishing());
		// The same intent with slot 'none' makes the loader call onAdFailed(204), which finishes
		// the screen during setup.
		intent.putExtra("pos_id", "none");
		assertTrue(Robolectric.buildActivity(NativeActivity.class, intent).setup().get().isFinishing());
	}

	@Test
	@Config(instrumentedPackages = "com.myapp.sdkproxy") // its own sandbox: nothing loaded before
	public void interstitialGuard() throws Exception {
		start("{interstitialad_posid: 'interstitial-1', native_interstitialad: 'false', rewardvideoad_posid: 'reward-1'}");
		Ads.showInterstitialAd(mActivity); // before a load
		Ads.loadInterstitialAd(mActivity, mListener);
		Pay.mIsPaying = true;
		// While Pay.IsPaying() is true the show is dropped, and clearing the flag later does not
		// bring it back.
		Ads.showInterstitialAd(mActivity);
		Pay.mIsPaying = false;
		idle(0);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("loaded", events());
		Ads.loadRewardVideoAd(mActivity, mListener);
		idle(0);
		Ads.showRewardVideoAd(mActivity);
		AlertDialog reward = ShadowAlertDialog.getLatestAlertDialog();
		Ads.showInterstitialAd(mActivity); // while the reward video is on screen
		idle(0);
		// These callbacks are the reward video's; the interstitial show made while it is on screen
		// adds nothing.
		assertEquals("loaded opened", events());
		reward.dismiss();
		idle(0);
		Ads.showInterstitialAd(mActivity);
		idle(0);
		// Once the reward has closed, the uncached interstitial show loads and then opens.
		assertEquals("closed loaded opened", events());
	}

	@Test
	public void rewardVideoJob() throws Exception {
		start("{rewardvideoad_posid: 'reward-1'}");
		Ads.loadRewardVideoAd(mActivity, mListener);
		idle(0);
		assertTrue(Ads.isRewardVideoAdLoaded(mActivity));
		Ads.showRewardVideoAd(mActivity);
		// Stopping 100 ms short proves nothing fires early; the next 100 ms reaches VIDEO_MS,
		// where RewardAdLoader's end task sends completed and then rewarded.
		idle(RewardAdLoader.VIDEO_MS - 100);
		assertEquals("loaded opened", events());
		idle(100);
		assertEquals("completed rewarded", events());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		idle(100);
		assertEquals("closed", events());
		// After the close, the ad that was shown no longer counts as loaded; the reload follows
		// within the next 100 ms.
		assertFalse(Ads.isRewardVideoAdLoaded(mActivity));
		idle(100);
		assertEquals("loaded", events());
	}

	@Test
	public void rewardVideoClosedBeforeTheEndGivesNoReward() throws Exception {
		start("{rewardvideoad_posid: 'reward-1'}");
		Ads.loadRewardVideoAd(mActivity, mListener);
		idle(0);
		Ads.showRewardVideoAd(mActivity);
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// The dismissal ran the close action that removes the end task, so a full VIDEO_MS later
		// there is still no completed or rewarded.
		idle(RewardAdLoader.VIDEO_MS);
		assertEquals("loaded opened closed loaded", events());
	}

	@Test
	public void rewardVideoNotReadyOrFailed() throws Exception {
		start("{rewardvideoad_posid: 'none'}");
		Ads.showRewardVideoAd(mActivity);
		assertEquals("广告还未准备好", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		Ads.loadRewardVideoAd(mActivity, mListener);
		// Reward failures read errorCode:204 and are retried 60000 ms later.
		idle(59999);
		assertEquals("failed errorCode:204", events());
		idle(1);
		assertEquals("failed errorCode:204", events());
	}

	@Test
	public void expiredRewardVideoIsReloadedNotShown() throws Exception {
		start("{rewardvideoad_posid: 'reward-1'}");
		Ads.loadRewardVideoAd(mActivity, mListener);
		// The ad is made at the current time t with expiry t + VALID_MS; after VALID_MS more,
		// uptime equals the expiry, and isValid needs it strictly below, so the ad is expired.
		idle(RewardAdLoader.VALID_MS);
		Ads.showRewardVideoAd(mActivity);
		idle(0);
		assertEquals("广告还未准备好", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The expired ad is replaced, not shown: one loaded comes from the first load and one from
		// the reload the show set off.
		assertEquals("loaded loaded", events());
		Ads.showRewardVideoAd(mActivity);
		idle(0);
		assertEquals("opened", events());
	}

	@Test
	public void onDestroyRemovesBannerAndDropsRewardAds() throws Exception {
		start("{bannerad_posid: 'banner-1', rewardvideoad_posid: 'reward-1'}");
		Ads.loadBannerAd(mActivity, null, mListener);
		Ads.loadRewardVideoAd(mActivity, mListener);
		idle(0);
		assertTrue(Ads.isRewardVideoAdLoaded(mActivity));
		// This removes the banner view and drops the loaded reward ad, and a later loadBannerAd
		// adds a fresh banner view.
		Ads.onDestroy();
		idle(0);
		assertNull(banner());
		assertFalse(Ads.isRewardVideoAdLoaded(mActivity));
		Ads.loadBannerAd(mActivity, null, mListener);
		idle(0);
		assertNotNull(banner());
	}
}
