/*
 * Shows the video classroom's renewal screen: amounts, three lists and a pay button inside a
 * pull-to-refresh scroll view, with VideoClassroomPayPresenter loading and paying through the
 * ButtonListViews getters. initViews sets up the list layouts and asks the presenter for adapters,
 * loadData starts the first load with the refresh spinner on, and both pull-to-refresh and the pay
 * button only call into the presenter. The classroom screen launches this with request 20072 and,
 * on RESULT_OK, reads PAY_VIDEO and PAY_AMOUNT from the returned Intent.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.contract.ButtonListViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.VideoClassroomPayPresenter;
import com.syderio.mybaby.util.WebViewNavigator;

public class VideoClassroomPayActivity extends BaseActivity<ButtonListViews, VideoClassroomPayPresenter> implements ButtonListViews {

    @BindView(R.id.nsv_scroll)
    NestedScrollView nsv_scroll;

    @BindView(R.id.rl_parent)
    RelativeLayout rl_parent;
    @BindView(R.id.tv_totalAmount)
    TextView tv_totalAmount;

    @BindView(R.id.tv_payAmount)
    TextView tv_payAmount;

    @BindView(R.id.btn_pay)
    Button btn_pay;

    @BindView(R.id.rv_mount)
    RecyclerView rv_mount;

    @BindView(R.id.rl_sale)
    RelativeLayout rl_sale;
    @BindView(R.id.tv_saleTitle)
    TextView tv_saleTitle;
    @BindView(R.id.tv_saleAmount1)
    TextView tv_saleAmount1;
    @BindView(R.id.tv_saleAmount2)
    TextView tv_saleAmount2;

    @BindView(R.id.rv_class)
    RecyclerView rv_class;
    @BindView(R.id.tv_saleCount)
    TextView tv_saleCount;
    @BindView(R.id.tv_saleContent)
    TextView tv_saleContent;

    @BindView(R.id.rv_parent)
    RecyclerView rv_parent;
    @BindView(R.id.rl_agreement)
    RelativeLayout rl_agreement;

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    private void onPayButtonClicked(View view) {
        presenter.submitPay();
    }

    /**
     * Pull-to-refresh reloads with the same argument as the first load in loadData.
     */
    private void onRefreshRequested() {
        presenter.loadServiceInfo(false);
    }

    private void onAgreementClicked(View view) {
        // Opens the agreement page at webBaseUrl plus read/ServiceAgreement.html, titled with the
        // agreement label.
        WebViewNavigator.openWebPage(this, AppConstants.webBaseUrl + "read/ServiceAgreement.html", "用户协议");
    }

    /**
     * Getter numbers don't follow layout order: getTextView1 is tv_saleTitle, 2 is tv_saleAmount2
     * and 7 is tv_saleAmount1, so check the mapping before changing a getter.
     */
    @Override
    public TextView getTextView1() {
        return tv_saleTitle;
    }

    @Override
    public TextView getTextView2() {
        return tv_saleAmount2;
    }

    @Override
    public void loadData() {
        super.loadData();
        // Turned on by hand before the first load, because SwipeRefreshLayout shows its spinner by
        // itself only when the user pulls.
        srl_refresh.setRefreshing(true);
        presenter.loadServiceInfo(false);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        srl_refresh.setOnRefreshListener(this::onRefreshRequested);
        rl_agreement.setOnClickListener(this::onAgreementClicked);
        btn_pay.setOnClickListener(this::onPayButtonClicked);
    }

    @Override
    public void initViews() {
        super.initViews();
        setToolbarTitle("续费");

        srl_refresh.setColorSchemeResources(R.color.colorPrimary);

        // rv_mount scrolls horizontally, rv_class is a two-column grid and rv_parent a vertical
        // list; nested scrolling is off on each so the enclosing NestedScrollView scrolls them as
        // one page.
        rv_mount.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rv_mount.setNestedScrollingEnabled(false);

        rv_class.setLayoutManager(new GridLayoutManager(this, 2));
        rv_class.setNestedScrollingEnabled(false);

        rv_parent.setLayoutManager(new LinearLayoutManager(this));
        rv_parent.setNestedScrollingEnabled(false);
        // The sale panel starts hidden.
        rl_sale.setVisibility(View.GONE);

        // Adapters are created after the layout managers are set.
        presenter.initAdapters();

    }

    @Override
    public RelativeLayout getRelativeLayout1() {
        return rl_parent;
    }

    @Override
    public TextView getTextView3() {
        return tv_totalAmount;
    }

    @Override
    public Button getButton() {
        return btn_pay;
    }

    /**
     * Recycler getters: 1 is rv_mount, 2 is rv_parent and 3 is rv_class; relative-layout getter 1
     * is rl_parent and 2 is rl_sale.
     */
    @Override
    public RecyclerView getRecyclerView1() {
        return rv_mount;
    }

    @Override
    public TextView getTextView4() {
        return tv_payAmount;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return srl_refresh;
    }

    @Override
    public TextView getTextView5() {
        return tv_saleCount;
    }

    @Override
    public TextView getTextView6() {
        return tv_saleContent;
    }

    @Override
    public RecyclerView getRecyclerView2() {
        return rv_parent;
    }

    @Override
    public TextView getTextView7() {
        return tv_saleAmount1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_classroom_pay;
    }

    @Override
    protected VideoClassroomPayPresenter createPresenter() {
        return new VideoClassroomPayPresenter(this);
    }

    @Override
    public RecyclerView getRecyclerView3() {
        return rv_class;
    }

    @Override
    public RelativeLayout getRelativeLayout2() {
        return rl_sale;
    }
}
