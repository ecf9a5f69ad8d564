/*
 * Starts the play SDK with the app's package name before the base Application setup runs.
 */
package com.mm.android.avtest;

import android.app.Application;

import com.mm.android.avplaysdk.AVPlaySDK;

public class MyApplication extends Application{
	
	private final String TAG = "MyApplication";

	@Override
	public void onCreate() {
		AVPlaySDK.startup(getPackageName());
		super.onCreate();
	}

}
