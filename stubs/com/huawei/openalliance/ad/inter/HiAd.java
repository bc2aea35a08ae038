// Stand-in for the Huawei ads SDK (an ad service, not rebuilt): its entry point, and the
// inventory in stubs/ad-inventory.json from which the stand-in serves each slot id's ads.
package com.huawei.openalliance.ad.inter;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntConsumer;

public class HiAd {
	// Error code of a slot that serves no ad.
	public static final int NO_AD = 204;
	private static HiAd mInstance;
	private static JSONObject mInventory;
	private boolean mUserInfoEnabled;

	public static HiAd getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new HiAd();
		}
		return mInstance;
	}

	public void enableUserInfo(boolean enable) {
		mUserInfoEnabled = enable;
	}

	/** Stand-in only: up to count ads ({title, text}) that the slot serves, none for an unknown slot. */
	public static List<String[]> inventory(String adId, int count) {
		List<String[]> ads = new ArrayList<>();
		try {
			if (mInventory == null) {
				mInventory = new JSONObject(new String(HiAd.class.getResourceAsStream("/ad-inventory.json").readAllBytes(), StandardCharsets.UTF_8));
			}
			JSONArray slot = mInventory.optJSONArray(adId);
			for (int i = 0; slot != null && i < slot.length() && i < count; i++) {
				ads.add(new String[] {slot.getJSONArray(i).getString(0), slot.getJSONArray(i).getString(1)});
			}
		} catch (Exception e) {
			throw new IllegalStateException("ad-inventory.json", e);
		}
		return ads;
	}

	/** Stand-in only: hands loaded up to count ads per slot id, made by make, or failed NO_AD when no slot serves any. */
	static <T> void load(String[] adIds, int count, Function<String[], T> make, Consumer<Map<String, List<T>>> loaded, IntConsumer failed) {
		Map<String, List<T>> adMap = new HashMap<>();
		for (String adId : adIds) {
			List<T> ads = new ArrayList<>();
			for (String[] ad : inventory(adId, count)) {
				ads.add(make.apply(ad));
			}
			if (!ads.isEmpty()) {
				adMap.put(adId, ads);
			}
		}
		if (adMap.isEmpty()) {
			failed.accept(NO_AD);
		} else {
			loaded.accept(adMap);
		}
	}

	/** Stand-in only: shows the ad in a dialog with a close button; a tap on the ad runs onTap, dismissing it onClose. */
	static AlertDialog show(Context context, String[] ad, Runnable onTap, Runnable onClose) {
		TextView view = new TextView(context);
		view.setText(ad[0] + "\n" + ad[1]);
		view.setPadding(48, 48, 48, 48);
		view.setOnClickListener(v -> onTap.run());
		return new AlertDialog.Builder(context).setView(view).setNegativeButton("关闭", null)
				.setOnDismissListener(d -> onClose.run()).show();
	}
}
