package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;

/**
 * The daily health survey's result: BabyExamineListMainActivity opens it (with no extras) for a
 * child whose survey was already submitted today. It says so; the button goes back to the list.
 */
public class SurveySubmitResultActivity extends BaseActivity {

    TextView tv_result;
    TextView tv_back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_survey_submit_result;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: the screen only shows fixed text, so BaseActivity skips setView and
        // detachView for it.
        return null;
    }

    @Override
    public void initViews() {
        tv_result = findViewById(R.id.tv_result);
        tv_back = findViewById(R.id.tv_back);
        setToolbarTitle(getString(R.string.survey_submit_result_title));
        tv_result.setText(R.string.survey_submit_result_text);
        // The button only closes this screen, which returns to whatever screen is under it.
        tv_back.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }
}
