/*
 * Wraps the ad SDK's banner, interstitial and reward-video ads behind static calls that report to
 * SdkProxy OnAdListener callbacks. onCreate must run first: it stores the activity, builds a
 * main-looper Handler that most later work is posted to, and reads the position ids and mode flags
 * from the app's config JSON. Each ad kind follows the same order: load, then an is-loaded check,
 * then show, with static flags recording readiness and whether something is on screen. The shared
 * isAdShow flag, set by interstitial and reward shows, keeps a second interstitial from opening
 * over them. Closes and failures schedule delayed reloads on the same handler.
 */
package com.cylaza.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.INativeAdLoader;
import com.huawei.openalliance.ad.inter.IRewardAdLoader;
import com.huawei.openalliance.ad.inter.InterstitialAd;
import com.huawei.openalliance.ad.inter.NativeAdLoader;
import com.huawei.openalliance.ad.inter.RewardAdLoader;
import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.InterstitialAdListener;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;
import com.huawei.openalliance.ad.views.PPSBannerView;
import com.cylaza.sdk.utils.ResourceUtil;
import com.myapp.sdkproxy.AdPosition;
import com.myapp.sdkproxy.OnAdListener;
import com.myapp.sdkproxy.SdkProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Ads {
	private static final String TAG = "Ads";

	/**
	 * Activity stored by onCreate; onDestroy passes it to the three destroy calls, and the
	 * interstitial reload after the native activity returns also uses it.
	 */
	private static Activity _activity;
	/**
	 * Bound to the activity's main looper, so posted loads, shows and SDK setup run on the UI
	 * thread; it is null until onCreate, and every method that posts needs it.
	 */
	private static Handler _handler;
	// 插屏广告
	private static String mInterstitialAd_PosId;
	/**
	 * Chooses between the NativeActivity path and the SDK's InterstitialAd; the config default is
	 * true.
	 */
	private static boolean mIsNativeInterstitialAd;
	/**
	 * When true, interstitials are fetched ahead of showing and refetched after a close or
	 * failure; when false, loadInterstitialAd only flags readiness and the fetch happens in
	 * showInterstitialAd. The config default is false.
	 */
	private static boolean mIsCacheInterstitialAd;
	private static InterstitialAd mInterstitialAd;
	private static INativeAd mNativeInterstitialAd;
	/**
	 * Gate for showInterstitialAd. Non-cache mode sets it in loadInterstitialAd without a fetch,
	 * while cache mode sets it in the SDK's loaded callbacks. It is cleared when a new load starts
	 * or the native activity returns.
	 */
	private static boolean mIsInterstitialAdLoaded;
	private static List<INativeAd> mInterstitialAdList = new ArrayList<>();
	// 激励广告
	private static String mRewardVideoAd_PosId;
	private static IRewardAdLoader mRewardVideoAdLoader;
	private static boolean mIsRewardVideoAdLoaded;
	private static List<IRewardAd> mRewardVideoAdList = new ArrayList<>();
	// 横幅广告
	private static PPSBannerView mBannerAd;
	private static String mBannerAd_PosId;
	// 1 = 顶部, 0 = 底部
	private static int mBannerAd_Position;
	/**
	 * True once the banner container exists, not once ad data has arrived; loadBannerAd sets it
	 * before any request is made.
	 */
	private static boolean mIsBannerAdLoaded;
	/**
	 * True only between the SDK's banner onAdLoaded and a close, failure or destroy; showBannerAd
	 * uses it to choose between requesting an ad and just making the view visible again.
	 */
	private static boolean mIsBannerAdShow;

	/**
	 * Each load call overwrites its listener. Banner and reward callbacks read these fields when
	 * they fire, so they report to the latest load's listener, while interstitial SDK callbacks
	 * use the listener captured when their load was posted.
	 */
	private static OnAdListener mBannerAdListener;
	public static OnAdListener mInterstitialAdListener;
	private static OnAdListener mRewardVideoAdListener;
	// Token of the pending retry of a failed reward load, so that destroy can end it.
	private static final Object mRewardVideoAdRetry = new Object();

	/**
	 * Set while an interstitial or reward ad is on screen; showInterstitialAd refuses to open
	 * another while it is true.
	 */
	private static boolean isAdShow = false;
	private static int mInterstitialAd_Interval;
	private static long lastShowInterstitialAd = 0;
	/**
	 * Inflated banner container added over the activity content; null means the next loadBannerAd
	 * will build it, and destroyBannerAd resets it to null.
	 */
	private static View mBannerView;

	public static void init(Activity context) {
	}

	/**
	 * A parse error or a missing "huawei" object leaves the position ids null, so each load and
	 * show returns at its empty-id check; the handler is still created before parsing.
	 */
	public static void onCreate(Activity context) {
		_activity = context;
		_handler = new Handler(_activity.getMainLooper());
		try {
			JSONObject jsonRoot = new JSONObject(SdkProxy.getAppInfo(".", "config.ability.fee"));
			if (jsonRoot.optJSONObject("huawei") != null) {
				JSONObject jsonObject = jsonRoot.getJSONObject("huawei");
				mInterstitialAd_PosId = jsonObject.optString("interstitialad_posid", "");
				// Flags match only the exact string "true"; any other value, such as "1", counts
				// as false.
				mIsNativeInterstitialAd = "true".equals(jsonObject.optString("native_interstitialad", "true"));
				mIsCacheInterstitialAd = "true".equals(jsonObject.optString("cache_interstitialad", "false"));
				mRewardVideoAd_PosId = jsonObject.optString("rewardvideoad_posid", "");
				mBannerAd_PosId = jsonObject.optString("bannerad_posid", "");
				mBannerAd_Position = 0;
				// A bannerad_position of "true" or an absent key keeps 0, which docks the banner
				// at the bottom; any other value gives 1, the top.
				if (!"true".equals(jsonObject.optString("bannerad_position", "true"))) {
					mBannerAd_Position = 1;
				}

				mInterstitialAd_Interval = jsonObject.optInt("interstitialad_interval", 3);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each destroy posts its work to the handler, so it runs after loads and shows that are
	 * already queued.
	 */
	public static void onDestroy() {
		destroyBannerAd(_activity);
		destroyInterstitialAd(_activity);
		destroyRewardVideoAd(_activity);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 3001 is the request code showInterstitialAd passes when starting NativeActivity, so this
		// branch handles that activity's return; other codes are ignored.
		if (requestCode == 3001) {
			Log.e(TAG, "native activity finish");
			isAdShow = false;
			// Readiness is cleared because the shown native ad is used up. The reload three
			// seconds later restores it, at once in non-cache mode or after a fetch in cache mode.
			mIsInterstitialAdLoaded = false;
			if (mInterstitialAdListener != null) {
				mInterstitialAdListener.onAdClosed();
			}
			_handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadInterstitialAd(_activity, mInterstitialAdListener);
				}
			}, 3000);
		}
	}

	// 加载横幅广告
	public static void loadBannerAd(final Activity activity, AdPosition adPos, OnAdListener listener) {
		// An empty position id makes loading and showing banners no-ops; hide and destroy still
		// run.
		if (TextUtils.isEmpty(mBannerAd_PosId)) {
			return;
		}
		_handler.post(new Runnable() {
			@Override
			public void run() {
				Log.e(TAG, "loadBannerAd");
				mIsBannerAdLoaded = false;
				// Stored class-wide so the banner's callbacks and showBannerAd always report to
				// the listener from the latest load call.
				mBannerAdListener = listener;
				// The container is built only on the first load after onCreate or a destroy; later
				// loads just reset the flag, swap the listener and report loaded again.
				if (mBannerView == null) {
					mBannerView = LayoutInflater.from(activity).inflate(ResourceUtil.getResourceId("R.layout.activity_banner"), null);
					Point point = new Point();
					activity.getWindowManager().getDefaultDisplay().getSize(point);
					// Width is the screen's shorter side, so the banner fits either orientation;
					// height keeps a 6.4:1 ratio, so a 1080-pixel side gives round(168.75) = 169
					// pixels.
					int width = Math.min(point.x, point.y);
					int height = Math.round(width / 6.4f);
					FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(width, height);
					bannerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | (mBannerAd_Position == 1 ? Gravity.TOP : Gravity.BOTTOM);
					activity.addContentView(mBannerView, bannerLayoutParams);
					// Raised above its siblings so views added to the content earlier do not cover
					// it.
					mBannerView.bringToFront();
					mBannerAd = mBannerView.findViewById(activity.getResources().getIdentifier("banner_view",
							      "id", activity.getPackageName()));

					// The listener is attached once per container, so it reads mBannerAdListener
					// when it fires instead of capturing a listener.
					mBannerAd.setAdListener(new BannerAdListener() {

						@Override
						public void onAdClosed() {
							Log.e(TAG, "banner onAdClosed");
							if (mBannerAdListener != null) {
								mBannerAdListener.onAdClosed();
							}
							mIsBannerAdShow = false;
						}

						// 当广告资源加载失败时触发该回调事件。
						@Override
						public void onAdFailedToLoad(int errorCode) {
							Log.e(TAG, "banner onAdFailedToLoad " + errorCode);
							mIsBannerAdShow = false;
							if (mBannerAdListener != null) {
								mBannerAdListener.onAdFailed("" + errorCode);
							}
						}

						// 当广告栏有广告数据返回时触发。
						@Override
						public void onAdLoaded() {
							Log.e(TAG, "banner onAdLoaded");
							if (mBannerAdListener != null) {
								mBannerAdListener.onAdLoaded();
							}
							mIsBannerAdShow = true;
							// Opened follows loaded by 500 ms for each new banner fill.
							_handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									if (mBannerAdListener != null) {
										mBannerAdListener.onAdOpened();
									}
								}
							}, 500);
						}

					});
				}
				// Reported loaded as soon as the container exists; no ad has been requested yet,
				// because the request is made in showBannerAd.
				mIsBannerAdLoaded = true;
				if (listener != null) {
					listener.onAdLoaded();
				}
			}
		});
	}

	// 广告资源是否已请求到
	public static boolean isBannerAdLoaded(Activity activity) {
		return mIsBannerAdLoaded;
	}

	// 在activity中展示横幅广告
	public static void showBannerAd(final Activity activity) {
		if (TextUtils.isEmpty(mBannerAd_PosId)) {
			return;
		}
		_handler.post(new Runnable() {
			@Override
			public void run() {
				Log.e(TAG, "showBannerAd " + mIsBannerAdLoaded);
				if (mBannerView == null) {
					return;
				}
				// Not showing means no ad has filled since the last close, failure or destroy, so
				// a new request is made here; the SDK's onAdLoaded then sets the flag.
				if (!mIsBannerAdShow) {
					HiAd.getInstance(activity).enableUserInfo(true);
					if (mBannerView.getVisibility() != View.VISIBLE) {
						mBannerView.setVisibility(View.VISIBLE);
					}
					mBannerAd.setBannerRefresh(30);
					mBannerAd.setBannerSize(BannerSize.BANNER);
					mBannerAd.setAdId(mBannerAd_PosId);
					// 加载并展示广告
					mBannerAd.loadAd();
				} else if (mBannerView.getVisibility() != View.VISIBLE) {
					// A banner that is filled but hidden only needs its view shown again, and
					// opened is reported at once instead of after a load.
					mBannerView.setVisibility(View.VISIBLE);
					if (mBannerAdListener != null) {
						mBannerAdListener.onAdOpened();
					}
				}
			}
		});
	}

	public static void hideBannerAd(Activity activity) {
		_handler.post(new Runnable() {
			@Override
			public void run() {
				if (mBannerView != null) {
					// INVISIBLE keeps the container's space in the layout, and mIsBannerAdShow
					// stays true, so the next showBannerAd only makes the view visible again
					// without a new request.
					mBannerView.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	public static void destroyBannerAd(Activity activity) {
		_handler.post(new Runnable() {
			@Override
			public void run() {
				// Off the content, so that the next loadBannerAd builds the container anew.
				if (mBannerView != null) {
					((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
				}
				// With these cleared, showBannerAd returns early and isBannerAdLoaded reports
				// false until the next load.
				mBannerView = null;
				mBannerAd = null;
				mIsBannerAdLoaded = false;
				mIsBannerAdShow = false;
			}
		});
	}

	/**
	 * Picks one of three paths. Without caching, it only stores the listener and reports loaded at
	 * once, leaving the fetch to showInterstitialAd; with caching, it prefetches either a native
	 * ad or an SDK InterstitialAd without showing it.
	 */
	public static void loadInterstitialAd(Activity activity, OnAdListener adListener) {
		if (TextUtils.isEmpty(mInterstitialAd_PosId)) {
			return;
		}
		Log.e(TAG, "loadInterstitialAd");
		if (!mIsCacheInterstitialAd) {
			mInterstitialAdListener = adListener;
			mIsInterstitialAdLoaded = true;
			if (adListener != null) {
				adListener.onAdLoaded();
			}
		} else if (mIsNativeInterstitialAd) {
			loadNativeInterstitialAd(activity, adListener);
		} else {
			loadAndShowInterstitialAd(activity, adListener, false);
		}
	}

	// 加载信息流广告
	private static void loadNativeInterstitialAd(Activity activity, OnAdListener listener) {
		// Readiness is cleared and the listener stored before the request, so
		// isInterstitialAdLoaded stays false until this fetch succeeds.
		_handler.post(new Runnable() {
			@Override
			public void run() {
				Log.e(TAG, "loadNativeInterstitialAd");
				mIsInterstitialAdLoaded = false;
				mInterstitialAdListener = listener;
				HiAd.getInstance(activity).enableUserInfo(true);
				// A new loader is made for each call and asks only for the configured position;
				// ads come back in a map keyed by position id.
				INativeAdLoader adLoader = new NativeAdLoader(activity, new String[] {mInterstitialAd_PosId});
				adLoader.setListener(new NativeAdListener() {
					@Override
					public void onAdsLoaded(Map<String, List<INativeAd>> adMap) {
						Log.e(TAG, "NativeAdListener.onAdsLoaded, ad.size:" + (adMap == null ? "null map" : !adMap.containsKey(mInterstitialAd_PosId) ? "null list" : adMap.get(mInterstitialAd_PosId).size()));
						// Success needs a non-empty list under the configured position id; only
						// the first ad is kept, and getNativeInterstitialAd exposes it.
						if (adMap != null && !adMap.isEmpty() && adMap.containsKey(mInterstitialAd_PosId)
								&& adMap.get(mInterstitialAd_PosId).size() != 0) {
							mIsInterstitialAdLoaded = true;
							mNativeInterstitialAd = adMap.get(mInterstitialAd_PosId).get(0);
							if (listener != null) {
								listener.onAdLoaded();
							}
						} else {
							if (listener != null) {
								listener.onAdFailed("adMap is empty");
							}
							// In cache mode a failed or empty fetch retries after 60 seconds with
							// the same listener, and keeps retrying each time until one succeeds.
							if (mIsCacheInterstitialAd) {
								_handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										loadNativeInterstitialAd(activity, listener);
									}
								}, 60000);
							}
						}
					}

					@Override
					public void onAdFailed(int errorCode) {
						Log.e(TAG, "NativeAdListener.onAdFailed, errorCode:" + errorCode);
						if (listener != null) {
							listener.onAdFailed("errorCode:" + errorCode);
						}
						if (mIsCacheInterstitialAd) {
							_handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									loadNativeInterstitialAd(activity, listener);
								}
							}, 60000);
						}
					}
				});

				adLoader.loadAds(4, false);
			}
		});
	}

	// 加载插屏广告
	private static void loadAndShowInterstitialAd(Activity activity, OnAdListener listener, final boolean isShow) {
		// With isShow true the ad is shown as soon as it loads, which is how non-cache mode
		// fetches and displays in one step; with false it is only prefetched for a later
		// showInterstitialAd.
		_handler.post(new Runnable() {
			@Override
			public void run() {
				Log.e(TAG, "loadAndShowInterstitialAd");
				mIsInterstitialAdLoaded = false;
				// Each call replaces the stored InterstitialAd, so showInterstitialAd in cache
				// mode shows the most recently created one.
				mInterstitialAd = new InterstitialAd(activity);
				mInterstitialAd.setAdId(mInterstitialAd_PosId);

				mInterstitialAd.setAdListener(new InterstitialAdListener() {
					@Override
					public void onAdLoaded() {
						Log.e(TAG, "interstitialAd onAdLoaded");
						// 插屏广告加载成功回调
						mIsInterstitialAdLoaded = true;
						if (listener != null) {
							listener.onAdLoaded();
						}
						if (isShow) {
							mInterstitialAd.show();
						}
					}

					@Override
					public void onAdImpression() {
						super.onAdImpression();
						// The ad counts as on screen from its impression until onAdClosed clears
						// the flag; the impression reaches the listener as onAdOpened, and a click
						// as onAdOpening.
						isAdShow = true;
						Log.e(TAG, "interstitialAd onAdImpression");
						if (listener != null) {
							listener.onAdOpened();
						}
					}

					@Override
					public void onAdClicked() {
						super.onAdClicked();
						Log.e(TAG, "interstitialAd onAdClicked");
						if (listener != null) {
							listener.onAdOpening();
						}
					}

					@Override
					public void onAdOpened() {
						super.onAdOpened();
						Log.e(TAG, "interstitialAd onAdOpened");
					}

					@Override
					public void onAdClosed() {
						super.onAdClosed();
						isAdShow = false;
						Log.e(TAG, "interstitialAd onAdClosed");
						if (listener != null) {
							listener.onAdClosed();
						}
						// In cache mode the next ad is prefetched 3 seconds after a close, and 60
						// seconds after a failure. Without caching nothing is refetched here,
						// because the next show loads anew.
						if (mIsCacheInterstitialAd) {
							_handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									loadAndShowInterstitialAd(activity, listener, false);
								}
							}, 3000);
						}
					}

					@Override
					public void onAdFailed(int errorCode) {
						Log.e(TAG, "interstitialAd onAdFailed " + errorCode);
						// 插屏广告加载失败回调
						if (listener != null) {
							listener.onAdFailed("err " + errorCode);
						}
						if (mIsCacheInterstitialAd) {
							_handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									loadAndShowInterstitialAd(activity, listener, false);
								}
							}, 60000);
						}
					}
				});
				mInterstitialAd.loadAd();
			}
		});
	}

	// 插屏广告资源是否已请求到
	public static boolean isInterstitialAdLoaded(Activity activity) {
		return mIsInterstitialAdLoaded;
	}

	public static INativeAd getNativeInterstitialAd() {
		return mNativeInterstitialAd;
	}

	// 在activity中展示插屏广告
	public static void showInterstitialAd(final Activity activity) {
		Log.e(TAG, "showInterstitialAd");
		if (TextUtils.isEmpty(mInterstitialAd_PosId)) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Skips while a payment is in progress, while any ad is on screen, or before a
				// load has reported ready.
				if (Pay.IsPaying() || isAdShow || !mIsInterstitialAdLoaded) {
					return;
				}
				try {
					lastShowInterstitialAd = System.currentTimeMillis();
					if (mIsNativeInterstitialAd) {
						// Marked on screen before NativeActivity starts; onActivityResult with
						// code 3001 clears the mark when that activity returns.
						isAdShow = true;
						Intent intent = new Intent(activity, NativeActivity.class);
						intent.putExtra("pos_id", mInterstitialAd_PosId);
						intent.putExtra("cached", mIsCacheInterstitialAd);
						activity.startActivityForResult(intent, 3001);
					} else {
						if (mIsCacheInterstitialAd) {
							// Cache mode shows the InterstitialAd prefetched by
							// loadAndShowInterstitialAd. Non-cache mode fetches with the listener
							// that loadInterstitialAd stored and shows the ad once it loads.
							mInterstitialAd.show();
						} else {
							loadAndShowInterstitialAd(activity, mInterstitialAdListener, true);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void destroyInterstitialAd(Activity activity) {
		_handler.post(new Runnable() {
			@Override
			public void run() {
				// Only the on-screen flag is reset; loaded state and any pending reload stay as
				// they are.
				isAdShow = false;
			}
		});
	}

	//激励视频广告
	public static void loadRewardVideoAd(Activity activity, OnAdListener listener) {
		// Each call clears readiness, replaces the stored listener and makes a new loader, so
		// retries and show callbacks report to the latest caller.
		if (TextUtils.isEmpty(mRewardVideoAd_PosId)) {
			return;
		}
		_handler.post(new Runnable() {

			@Override
			public void run() {
				Log.e(TAG, "loadRewardVideoAd");
				mIsRewardVideoAdLoaded = false;
				mRewardVideoAdListener = listener;
				HiAd.getInstance(activity).enableUserInfo(true);
				mRewardVideoAdLoader = new RewardAdLoader(activity, new String[] {mRewardVideoAd_PosId});
				mRewardVideoAdLoader.setListener(new RewardAdListener() {
					@Override
					public void onAdsLoaded(Map<String, List<IRewardAd>> adMap) {
						Log.e(TAG, "RewardAdListener.onAdsLoaded, ad.size:" + (adMap == null ? null : adMap.size()));
						if (adMap != null && !adMap.isEmpty() && adMap.containsKey(mRewardVideoAd_PosId)
								&& adMap.get(mRewardVideoAd_PosId).size() != 0) {
							mIsRewardVideoAdLoaded = true;
							// The SDK's list replaces the stored one; showRewardVideoAd uses its
							// first entry.
							mRewardVideoAdList = adMap.get(mRewardVideoAd_PosId);
							if (mRewardVideoAdListener != null) {
								mRewardVideoAdListener.onAdLoaded();
							}
						} else {
							// An empty result reports failure but schedules no retry, unlike
							// onAdFailed.
							if (mRewardVideoAdListener != null) {
								mRewardVideoAdListener.onAdFailed("adMap is empty");
							}
						}
					}

					@Override
					public void onAdFailed(int errorCode) {
						Log.e(TAG, "RewardAdListener.onAdFailed, errorCode:" + errorCode);
						if (mRewardVideoAdListener != null) {
							mRewardVideoAdListener.onAdFailed("errorCode:" + errorCode);
						}
						// Timed by uptimeMillis, the clock that postAtTime uses. The listener is
						// read when the retry runs, and another failure schedules a new retry, so
						// loads repeat every 60 seconds until one succeeds or destroyRewardVideoAd
						// removes the pending one.
						_handler.postAtTime(new Runnable() {
							@Override
							public void run() {
								loadRewardVideoAd(activity, mRewardVideoAdListener);
							}
						}, mRewardVideoAdRetry, SystemClock.uptimeMillis() + 60000);
					}
				});
				mRewardVideoAdLoader.loadAds(4, false);
			}
		});

	}

	/**
	 * All three must hold: a loader exists, the last load succeeded and was not used up by a
	 * close, and the list has an entry. Because destroyRewardVideoAd empties the list, this
	 * returns false after a destroy.
	 */
	public static boolean isRewardVideoAdLoaded(Activity activity) {
		return mRewardVideoAdLoader != null && mIsRewardVideoAdLoaded && mRewardVideoAdList.size() > 0;
	}

	public static void showRewardVideoAd(final Activity activity) {
		if (TextUtils.isEmpty(mRewardVideoAd_PosId)) {
			return;
		}
		Log.e(TAG, "showRewardVideoAd");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!isRewardVideoAdLoaded(activity)) {
					Toast.makeText(activity, "广告还未准备好", Toast.LENGTH_SHORT).show();
					return;
				}
				Log.d(TAG,"addRewardAdView, ad.id:"+mRewardVideoAd_PosId+", ad.size:"+(mRewardVideoAdList == null ? 0 : mRewardVideoAdList.size()));
				// Only the first ad of the list is ever shown; the list is not trimmed, and
				// readiness is cleared in onAdClosed instead, or here when the ad has expired.
				IRewardAd ad = mRewardVideoAdList.get(0);
				if (ad == null) {
					return;
				}
				// An expired ad is handled by clearing readiness and starting a fresh load, which
				// runs on the handler after this method returns.
				if (!ad.isValid()) {
					Toast.makeText(activity, "广告还未准备好", Toast.LENGTH_SHORT).show();
					mIsRewardVideoAdLoaded = false;
					loadRewardVideoAd(activity, mRewardVideoAdListener);
					return;
				}
				ad.show(activity, new IRewardAdStatusListener() {

					@Override
					public void onRewarded() {
						Log.e(TAG, "reward onRewarded");
						if (mRewardVideoAdListener != null) {
							// The reward is reported with an empty name and an amount of zero.
							mRewardVideoAdListener.onAdRewarded("", 0);
						}
					}

					@Override
					public void onAdShown() {
						Log.e(TAG, "reward onAdShow");
						// Setting isAdShow here also blocks interstitials while the video plays.
						isAdShow = true;
						if (mRewardVideoAdListener != null) {
							mRewardVideoAdListener.onAdOpened();
						}
					}

					@Override
					public void onAdClicked() {
						Log.e(TAG, "reward onAdClicked");
					}

					@Override
					public void onAdCompleted() {
						Log.e(TAG, "reward onAdCompleted");
						if (mRewardVideoAdListener != null) {
							mRewardVideoAdListener.onAdCompleted();
						}
					}

					@Override
					public void onAdClosed() {
						Log.e(TAG, "reward onAdClose: 视频未播放完成" );
						isAdShow = false;
						if (mRewardVideoAdListener != null) {
							mRewardVideoAdListener.onAdClosed();
						}
						// Readiness is cleared because the first list entry was used, and a new
						// load follows 200 ms later.
						mIsRewardVideoAdLoaded = false;
						_handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								loadRewardVideoAd(activity, mRewardVideoAdListener);
							}
						}, 200);
					}

					@Override
					public void onAdError(final int err1, int err2) {
						// Playback errors are only reported; readiness stays set and no reload is
						// scheduled.
						Log.e(TAG, "reward onAdError " + err1 + "," + err2);
						if (mRewardVideoAdListener != null) {
							mRewardVideoAdListener.onAdFailed("error "+err1+","+err2);
						}
					}

				});
			}
		});
	}

	public static void destroyRewardVideoAd(Activity activity) {
		_handler.post(new Runnable() {
			@Override
			public void run() {
				// Swapping in an empty list makes isRewardVideoAdLoaded false until a load
				// succeeds again.
				mRewardVideoAdList = new ArrayList<>();
				// Removes only the pending failure retry posted with the token; the 200 ms reload
				// after a close is posted without it.
				_handler.removeCallbacksAndMessages(mRewardVideoAdRetry);
			}
		});

	}

}
