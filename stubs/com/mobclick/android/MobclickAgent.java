package com.mobclick.android;

import android.content.Context;

/**
 * Stand-in for the MobclickAgent analytics and auto-update service, which can't be had here.
 * It sends no statistics and checks for no update: each call does nothing, so the app runs offline.
 */
public class MobclickAgent {
	public static void update(Context context) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
