/*
 * Lets the user pick an album template and returns it to the caller. The current AlbumModeBean is
 * read from the "data" extra and handed to AlbumModePresenter.loadTemplates. The presenter then
 * fills the ViewPager2 and the horizontal RecyclerView, which it reaches through the Pager2Views
 * getters. Each page change writes that page's Number into tv_tab. The toolbar subtitle button
 * puts the presenter's selected mode back under "data" with RESULT_OK and finishes.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.AlbumModeBean;
import com.syderio.mybaby.contract.Pager2Views;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.AlbumModePresenter;

public class AlbumModeSelectMainActivity extends BaseActivity<Pager2Views, AlbumModePresenter> implements Pager2Views {

    @BindView(R.id.viewPager)
    ViewPager2 viewPager;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_tab)
    TextView tv_tab;

    private AlbumModeBean albumMode;

    /**
     * The caller reads the chosen mode from the "data" key, the same key under which it was
     * received.
     */
    private void onSubmitClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", presenter.getSelectedMode());
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void loadData() {
        // Without extras albumMode stays null, and null is passed to the presenter.
        if (getIntent() != null && getIntent().getExtras() != null) {
            albumMode = (AlbumModeBean) getIntent().getExtras().getSerializable("data");
        }
        presenter.loadTemplates(albumMode);
    }

    @Override
    public void bindListeners() {
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Indexes the selected mode's Pages by pager position, so the pager must have no
                // more pages than that list.
                tv_tab.setText(presenter.getSelectedMode().Pages.get(position).Number);
            }
        });
    }

    @Override
    public void initViews() {
        setToolbarTitle("选择模板");
        setToolbarSubTitle("确定");
        setToolbarSubTitleClickListener(view -> onSubmitClick(view));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // Horizontal layout for the RecyclerView that the presenter fills.
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public ViewPager2 getViewPager2() {
        return viewPager;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected AlbumModePresenter createPresenter() {
        return new AlbumModePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_mode_select_main;
    }
}
