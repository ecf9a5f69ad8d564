package com.syderio.mybaby.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Builds its content in code with no layout resource: a single TextView that fills the window.
 */
public class TestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textview = new TextView(this);
        textview.setText("用户自定义打开的Activity");
        // Without an intent the default text stays. FILL_PARENT below is the older name for
        // MATCH_PARENT.
        if (getIntent() != null) {
            getIntent().getExtras();
            String title = null;
            String content = null;
            textview.setText("Title : " + title + "  Content : " + content);
        }
        // 设置该Activity显示的内容为一个TextView
        addContentView(textview, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
    }
}
