/*
 * Lists registered family members through FamilyToFeederPresenter and hands the presenter's
 * families back to the caller. initListener configures the RecyclerView, and initData sets the
 * toolbar, prepares the list and starts loading. The getters give the presenter the views it fills
 * through ImageListViews. Tapping the toolbar subtitle packs the families into the result intent
 * and closes the screen.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.contract.ImageListViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.FamilyToFeederPresenter;

import java.util.Objects;

public class FamilyToFeederMainActivity extends BaseActivity <ImageListViews,FamilyToFeederPresenter> implements  ImageListViews  {


    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;
    @BindView(R.id.iv_no_msg)
    ImageView iv_no_msg;
    @BindView(R.id.tv_no)
    TextView tv_no;


    @Override
    protected FamilyToFeederPresenter createPresenter() {
        return new FamilyToFeederPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_familytofeeder;
    }

    @Override
    public void initListener() {
        // requireNonNull throws if the list has no item animator. A change duration of zero
        // updates changed items without the change animation.
        Objects.requireNonNull(recycleView.getItemAnimator()).setChangeDuration(0);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        swipe_refresh.setColorSchemeColors(Color.RED);
    }

    @Override
    public void initData() {
        setToolbarTitle("已注册家人");
        setToolbarSubTitle("确定");
        // The toolbar subtitle acts as the confirm button for the selection.
        setToolbarSubTitleClickListener(this::onSelectConfirm);
        presenter.setupList();
        presenter.loadFamilies(true);
    }

    @Override
    public ImageView getImageView() {
        return iv_no_msg;
    }

    @Override
    public TextView getTextView() {
        return tv_no;
    }

    /**
     * The caller receives RESULT_OK with presenter.getFamilies() stored as a Serializable under
     * the "selected" key.
     */
    private void onSelectConfirm(View view){
        Bundle bundle = new Bundle();
        bundle.putSerializable("selected", presenter.getFamilies());
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipe_refresh;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }
}
