/*
 * Runs a renewal payment screen. It binds its views and gives them, through the DualRecyclerViews
 * getters, to the VideoLessonPayPresenter it creates with itself as argument. It turns clicks into
 * presenter calls to load charge items, pay and check payment status. Payment outcomes arrive as
 * MessageEventPayResult events on the main thread: a cancel closes the screen and a success asks
 * the presenter to check the status. The waiting panel stays hidden until showWaitingForPayResult
 * switches the screen to its result text.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.contract.DualRecyclerViews;
import com.syderio.mybaby.model.bean.MessageEventPayResult;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.VideoLessonPayPresenter;
import com.syderio.mybaby.util.WebViewNavigator;
import com.alvelia.app.avlibrary.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The type arguments tie the base activity to this view contract and presenter type, and
 * createPresenter supplies the presenter instance.
 */
public class VideoLessonPayMainActivity extends BaseActivity<DualRecyclerViews, VideoLessonPayPresenter> implements DualRecyclerViews {

    /**
     * Clicking this layout opens the service agreement page, not a payment action.
     */
    @BindView(R.id.rl)
    RelativeLayout rl;
    /**
     * Hidden by initView and made visible only by showWaitingForPayResult.
     */
    @BindView(R.id.ll_wait)
    LinearLayout ll_wait;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.rl_pay_close)
    RelativeLayout rl_pay_close;
    @BindView(R.id.rl_order_refresh)
    RelativeLayout rl_order_refresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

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
        return R.layout.activity_video_lesson_pay_main;
    }

    /**
     * Closes the screen without any presenter call, so no status check runs.
     */
    private void onPayCloseClick(View view) {
        finish();
    }

    /**
     * Passes true, while the payment-success event path passes false for the same check.
     */
    private void onOrderRefreshClick(View view) {
        presenter.checkPaymentStatus(true);
    }

    private void onAgreementClick(View view) {
        // The URL is AppConstants.webBaseUrl with a fixed page path appended, and the title string
        // is the user agreement label.
        WebViewNavigator.openWebPage(VideoLessonPayMainActivity.this, AppConstants.webBaseUrl + "read/ServiceAgreement.html", "用户协议");
    }

    private void onPayClick(View view) {
        presenter.pay();
    }

    /**
     * Each view gets a method reference to one private handler; rl is the agreement link, not a
     * payment control.
     */
    @Override
    public void bindListeners() {
        btn_pay.setOnClickListener(VideoLessonPayMainActivity.this::onPayClick);//购买并支付
        rl_pay_close.setOnClickListener(VideoLessonPayMainActivity.this::onPayCloseClick);//关闭
        rl_order_refresh.setOnClickListener(VideoLessonPayMainActivity.this::onOrderRefreshClick);//刷新
        rl.setOnClickListener(VideoLessonPayMainActivity.this::onAgreementClick);//用户协议
    }

    @Override
    public void loadData() {
        // Starts the first load of charge items when the screen opens.
        presenter.loadChargeItems(true);
    }

    /**
     * Changes the title to "payment result", the status text to "please wait for the payment
     * result" and the return label to "cancel", then shows the waiting panel.
     */
    public void showWaitingForPayResult() {
        setToolbarTitle("支付结果");
        tv_pay_result.setText("请等待支付结果");
        tv_pay_return.setText("取消");
        ll_wait.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        setToolbarTitle("续费");
        // Starts with the waiting panel hidden, so only the charge list shows.
        ll_wait.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(VideoLessonPayMainActivity.this));
        //注册支付结果观察者
        if (!EventBus.getDefault().isRegistered(this))
        {
            // This runs only when the activity is not yet registered, because EventBus rejects a
            // second registration of the same subscriber.
            EventBus.getDefault().register(this);
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so the handler may touch views. Status
     * -1 finishes the screen, 0 starts a status check with false, and any other value does
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventPayResult eventPay) {
        if (eventPay.getMessagePayStatus() == -1) {//取消
            finish();
        } else if (eventPay.getMessagePayStatus() == 0) {//支付成功
            presenter.checkPaymentStatus(false);//检查支付结果
        }
    }

    @Override
    protected void onResume() {
        // Adds nothing to the base behaviour.
        super.onResume();
    }

    @Override
    protected VideoLessonPayPresenter createPresenter() {
        // The presenter receives this activity, which it can use as its DualRecyclerViews view.
        return new VideoLessonPayPresenter(VideoLessonPayMainActivity.this);
    }

    @Override
    public Button getButton() {
        return btn_pay;
    }

    @Override
    public RecyclerView getFirstRecyclerView() {
        // This layout has only one list, and it is exposed as the second recycler view, so the
        // first and third return null.
        return null;
    }

    @Override
    public RecyclerView getSecondRecyclerView() {
        return recyclerView;
    }

    @Override
    public RecyclerView getThirdRecyclerView() {
        return null;
    }

    @Override
    public RelativeLayout getFirstRelativeLayout() {
        // First layout maps to the refresh control and second to the close control.
        return rl_order_refresh;
    }

    @Override
    public RelativeLayout getSecondRelativeLayout() {
        return rl_pay_close;
    }

    @Override
    public TextView getTextView() {
        // This is the text that showWaitingForPayResult relabels as cancel.
        return tv_pay_return;
    }

    @Override
    public TextView getFirstTextView() {
        return tv_order_detail;
    }

    @Override
    public TextView getSecondTextView() {
        return tv_pay_result;
    }

    @Override
    public AppCompatImageView getImageView() {
        return iv_pay_result;
    }

    /** The name VideoLessonPayPresenter calls once WeChat Pay was asked to pay. */
    public void enterEditMode() { showWaitingForPayResult(); }
}
