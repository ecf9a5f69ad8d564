/*
 * Shows a renewal and payment screen: a horizontal list, a two-column grid, a pay button, an
 * agreement link and a hidden waiting panel. SelectionPresenter drives it through the
 * DualRecyclerViews getters. loadData asks the presenter for service info, the pay button calls
 * presenter.pay, and once the request is sent the presenter calls onPayRequestSent, which shows
 * the waiting panel. The pay status is queried with false on every resume and with true from the
 * refresh button, and the close button finishes the screen.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.contract.DualRecyclerViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.SelectionPresenter;
import com.syderio.mybaby.util.WebViewNavigator;
import com.alvelia.app.avlibrary.R;

public class VideoLessonNewPayMainActivity extends BaseActivity<DualRecyclerViews, SelectionPresenter> implements DualRecyclerViews {

    @BindView(R.id.btn_pay)
    Button btn_pay;

    @BindView(R.id.rv_month)
    RecyclerView rv_month;

    @BindView(R.id.rv_class)
    RecyclerView rv_class;

    @BindView(R.id.rl)
    RelativeLayout rl;

    @BindView(R.id.ll_wait)
    LinearLayout ll_wait;

    @BindView(R.id.rl_pay_close)
    RelativeLayout rl_pay_close;

    @BindView(R.id.rl_order_refresh)
    RelativeLayout rl_order_refresh;

    @BindView(R.id.tv_pay_return)
    TextView tv_pay_return;

    @BindView(R.id.tv_order_detail)
    TextView tv_order_detail;

    @BindView(R.id.tv_pay_result)
    TextView tv_pay_result;

    @BindView(R.id.iv_pay_result)
    AppCompatImageView iv_pay_result;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_lesson_new_pay_main;
    }

    @Override
    public void initViews() {
        setToolbarTitle("续费");
        // The waiting panel starts hidden; only showPayWaiting reveals it.
        ll_wait.setVisibility(View.GONE);
        // The first list scrolls sideways; the second is a two-column grid.
        rv_month.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false));
        rv_class.setLayoutManager(new GridLayoutManager(this,2));
    }

    /**
     * Switches the toolbar, result text and return text to the waiting state; this class never
     * hides the panel again.
     */
    public void showPayWaiting() {
        setToolbarTitle("支付结果");
        tv_pay_result.setText("请等待支付结果");
        tv_pay_return.setText("取消");
        ll_wait.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindListeners() {
        btn_pay.setOnClickListener(v-> onPayClick(v));
        rl_pay_close.setOnClickListener(v-> onCloseClick(v));
        rl_order_refresh.setOnClickListener(v-> onRefreshClick(v));
        rl.setOnClickListener(v-> onAgreementClick(v));
    }

    @Override
    public void loadData() {
        presenter.loadServiceInfo(true);
    }

    private void onAgreementClick(View view) {
        // The agreement page address is the app's web base URL plus a fixed relative path.
        WebViewNavigator.openWebPage(this, AppConstants.webBaseUrl+"read/ServiceAgreement.html","用户协议");
    }

    private void onRefreshClick(View view) {
        // The refresh button passes true, the resume check false.
        presenter.queryPayStatus(true);
    }

    private void onPayClick(View view) {
        presenter.pay();
    }

    private void onCloseClick(View view) {
       finish();
    }

    @Override
    protected void onResume() {
        // The query runs before super.onResume on every resume, the first one included.
        presenter.queryPayStatus(false);
        super.onResume();
    }

    @Override
    protected SelectionPresenter createPresenter() {
        return new SelectionPresenter(this);
    }

    @Override
    public RecyclerView getFirstRecyclerView() {
        return rv_month;
    }

    @Override
    public RecyclerView getSecondRecyclerView() {
        // This layout binds no second list, so null is returned.
        return null;
    }

    @Override
    public RecyclerView getThirdRecyclerView() {
        return rv_class;
    }

    @Override
    public Button getButton() {
        return btn_pay;
    }

    /**
     * The getters map views by position: the first text view is the order detail, the second the
     * pay result, and the plain one the return text.
     */
    @Override
    public TextView getFirstTextView() {
        return tv_order_detail;
    }

    @Override
    public TextView getSecondTextView() {
        return tv_pay_result;
    }

    @Override
    public TextView getTextView() {
        return tv_pay_return;
    }

    @Override
    public RelativeLayout getFirstRelativeLayout() {
        return rl_order_refresh;
    }

    @Override
    public RelativeLayout getSecondRelativeLayout() {
        return rl_pay_close;
    }

    @Override
    public AppCompatImageView getImageView() {
        return iv_pay_result;
    }

    /** The name SelectionPresenter calls once the payment was asked for. */
    public void onPayRequestSent() { showPayWaiting(); }
}
