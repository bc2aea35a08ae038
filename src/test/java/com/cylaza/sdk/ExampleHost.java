/*
 * A scripted session: it writes app info with all three slots and creates Game, which passes
 * results and its destruction on to Ads. It then walks through the banner, the native interstitial
 * and the reward video in turn, and ends by destroying Game. The looper steps are sized to the
 * delays AdsTest checks: 500 ms for the banner, about 3 s before an interstitial reload, and
 * VIDEO_MS for the reward.
 */
package com.cylaza.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.huawei.openalliance.ad.inter.RewardAdLoader;
import com.myapp.sdkproxy.OnAdListener;
import com.myapp.sdkproxy.SdkProxy;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: plays the host game's part, with the stand-ins in stubs/ serving the ads, and prints
 * each callback. Not a test; run it with: mvn -q test -Dtest=ExampleHost
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

	// The game's activity: forwards to Ads what a host must.
	public static class Game extends Activity {
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Carries request code 3001 from NativeActivity to Ads, the call that AdsTest makes by
			// hand.
			Ads.onActivityResult(requestCode, resultCode, data);
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Reached through game.destroy() at the end, which removes the banner and drops reward
			// ads.
			Ads.onDestroy();
		}
	}

	/**
	 * kind prefixes each printed line so the shared console shows which ad sent a callback.
	 */
	private static OnAdListener printer(final String kind) {
		return new OnAdListener() {
			public void onAdLoaded() { System.out.println(kind + ": onAdLoaded"); }
			public void onAdFailed(String error) { System.out.println(kind + ": onAdFailed " + error); }
			public void onAdOpened() { System.out.println(kind + ": onAdOpened"); }
			public void onAdOpening() { System.out.println(kind + ": onAdOpening"); }
			public void onAdClosed() { System.out.println(kind + ": onAdClosed"); }
			public void onAdCompleted() { System.out.println(kind + ": onAdCompleted"); }
			public void onAdRewarded(String reward, int amount) { System.out.println(kind + ": onAdRewarded '" + reward + "' " + amount); }
		};
	}

	@Test
	public void run() throws Exception {
		SdkProxy.setAppInfo("{config: {ability: {fee: {huawei: {bannerad_posid: 'banner-1',"
				+ " interstitialad_posid: 'native-1', rewardvideoad_posid: 'reward-1'}}}}}");
		ActivityController<Game> game = Robolectric.buildActivity(Game.class).setup();
		Game activity = game.get();
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		Ads.onCreate(activity);

		Ads.loadBannerAd(activity, null, printer("banner"));
		Ads.showBannerAd(activity);
		main.idleFor(Duration.ofSeconds(1));
		// The player closes the banner.
		((ViewGroup) activity.findViewById(R.id.banner_view)).getChildAt(1).performClick();

		Ads.loadInterstitialAd(activity, printer("interstitial"));
		// interstitialad_posid 'native-1' without native_interstitialad 'false' takes the native
		// path, so this starts NativeActivity for a result.
		Ads.showInterstitialAd(activity);
		// The native interstitial screen that Ads started; the player closes it.
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		NativeActivity screen = Robolectric.buildActivity(NativeActivity.class, started.intent).setup().get();
		screen.findViewById(R.id.native_close).performClick();
		// Hands the screen's result to Game.onActivityResult; it is RESULT_CANCELED, since the
		// screen finished without setResult, and Robolectric finds the request code from
		// started.intent.
		shadowOf(activity).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		main.idleFor(Duration.ofSeconds(4));

		Ads.loadRewardVideoAd(activity, printer("reward"));
		main.idle();
		Ads.showRewardVideoAd(activity);
		// The player watches the video to its end, then closes it.
		main.idleFor(Duration.ofMillis(RewardAdLoader.VIDEO_MS));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		main.idleFor(Duration.ofSeconds(1));

		game.destroy();
		main.idle();
	}
}
