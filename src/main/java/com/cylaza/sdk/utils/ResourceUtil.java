/*
 * Maps a dotted name to a resource id by reflection on R.
 */
package com.cylaza.sdk.utils;

import android.util.Log;

import com.cylaza.sdk.R;

public class ResourceUtil {
	private static final String TAG = "ResourceUtil";

	/**
	 * Turns a name such as "R.layout.activity_banner" into that resource's id, read from the
	 * module's R class; 0 when there is no such resource.
	 */
	public static int getResourceId(String name) {
		// Part 0 is ignored: "R.layout.x" reads static field x of R$layout, and a name with fewer
		// than three parts gives 0 through the catch.
		String[] parts = name.split("\\.");
		try {
			return Class.forName(R.class.getName() + "$" + parts[1]).getField(parts[2]).getInt(null);
		} catch (Exception e) {
			Log.e(TAG, "no resource " + name);
			return 0;
		}
	}
}
