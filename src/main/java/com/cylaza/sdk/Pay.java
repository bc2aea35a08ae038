/*
 * A static flag read through IsPaying; same-package tests write mIsPaying directly.
 */
package com.cylaza.sdk;

/**
 * Payment state read by the ad guards. No payment flow exists in this module yet, so nothing
 * sets the flag and it answers false.
 */
public class Pay {
	static boolean mIsPaying;

	public static boolean IsPaying() {
		return mIsPaying;
	}
}
