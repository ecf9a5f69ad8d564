/*
 * Finishes immediately, first launching SplashActivity only when BaseApp.isStarted is false; once
 * the app has started it does nothing else.
 */
package com.syderio.mybaby.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syderio.mybaby.app.base.BaseApp;

public class DummyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!BaseApp.isStarted) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
        }
        finish();
    }
}
