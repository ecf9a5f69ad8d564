/*
 * Loads the SF_PlaySDK native library when the class is first initialised, then shows the main
 * layout.
 */
package com.mm.android.avtest;

import android.app.Activity;
import android.os.Bundle;

public class AVPlaySDKActivity extends Activity {
    /** Called when the activity is first created. */
	
	static {
		System.loadLibrary("SF_PlaySDK");
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
    }
}
