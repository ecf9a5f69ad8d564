/*
 * Exposes a WebView with two linear layouts, a relative layout, two text views and an image view;
 * all seven getters are abstract.
 */
package com.syderio.mybaby.contract;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * This contract defines the interface for accessing views.
 */
public interface WebPageViews {
    LinearLayout getFirstLinearLayout();
    TextView getFirstTextView();
    LinearLayout getSecondLinearLayout();
    RelativeLayout getRelativeLayout();
    TextView getSecondTextView();
    WebView getWebView();
    ImageView getImageView();
}
