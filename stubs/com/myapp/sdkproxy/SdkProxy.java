// Stand-in for the host game's SDK proxy (the program that loads this module): the host's app
// info, a JSON document that the host hands in at its start.
package com.myapp.sdkproxy;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Pattern;

public class SdkProxy {
	private static JSONObject mAppInfo = new JSONObject();

	public static void setAppInfo(String json) throws JSONException {
		mAppInfo = new JSONObject(json);
	}

	// The node at keyPath, split at separator, as JSON text; null when there is none.
	public static String getAppInfo(String separator, String keyPath) {
		Object node = mAppInfo;
		for (String key : keyPath.split(Pattern.quote(separator))) {
			node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
		}
		return node == null ? null : node.toString();
	}
}
