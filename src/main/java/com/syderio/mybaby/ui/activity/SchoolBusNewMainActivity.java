/*
 * A school bus screen: a WebView page, a student header and a bus record list. The screen logic is
 * delegated to SchoolBusMapPresenter2 through the ProgressWebViews getters. initData chooses the
 * student, either from the JSON mParams string or from Intent extras, and asks the presenter for
 * bus image records. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy, so while it exists every posted SchoolBusTrjectoryEvent switches the presenter's bus
 * type on the main thread.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.contract.ProgressWebViews;
import com.syderio.mybaby.model.bean.SchoolBusTrjectoryEvent;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.SchoolBusMapPresenter2;
import com.syderio.mybaby.util.JsBridge;
import com.syderio.mybaby.widget.ProgressWebView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolBusNewMainActivity extends BaseActivity<ProgressWebViews, SchoolBusMapPresenter2> implements ProgressWebViews {
    @BindView(R.id.web_view)
    ProgressWebView mWebView;
    @BindView(R.id.scroll_layout)
    NestedScrollView mScrollLayout;

    @BindView(R.id.rl_head)
    RelativeLayout rl_head;

    @BindView(R.id.list_view)
    RecyclerView recyclerView;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @BindView(R.id.tv_no)
    TextView tv_no; // 车号

    @BindView(R.id.ll_date)
    LinearLayout ll_date;

    @BindView(R.id.tv_date)
    TextView tv_date; // 时间

    @BindView(R.id.ll_student_pop)
    LinearLayout ll_student_pop; // 弹窗

    @BindView(R.id.tv_name_student)
    TextView tv_name_student; // 学生班级

    @BindView(R.id.image_head)
    RoundedImageView image_head; // 头像

    /**
     * Chosen in initData and handed to the presenter. It is not read again afterwards.
     */
    private String studentId;
    /**
     * Kept as a field and exposed to page scripts under the name AlbumUtil.
     */
    private JsBridge jsBridge;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bus_main_new;
    }

    @Override
    public void initData() {
        // The WebView is configured before any presenter call that could load content into it.
        initWebView();
        setTitle(getResources().getString(R.string.my_school_bus));  //校车

        presenter.initDate();
        // By default the student popup is shown and the avatar is hidden. Only the mParams path
        // with a known student hides the popup again.
        ll_student_pop.setVisibility(View.VISIBLE);
        image_head.setVisibility(View.GONE);
        // Two ways to start: a JSON mParams string, or Intent extras. The mParams path takes
        // priority when it is not empty.
        if(!StringUtils.isEmpty(mParams)){
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(mParams);
                // The stored default baby id is the fallback. A studentid key in the JSON
                // overrides it, and if the result is empty no records are requested.
                studentId = SPUtils.getInstance().getString("defaultBabyID");
                if (jsonObject.has("studentid")) {
                    studentId  = jsonObject.getString("studentid");
                }
                if(!StringUtils.isEmpty(studentId)){
                    ll_student_pop.setVisibility(View.GONE);
                    presenter.setStudentId(studentId);
                    presenter.requestBusImageRecords();
                }
            } catch (JSONException ignored) {
            }
        }else{
            Intent intent = getIntent();
            if (intent != null) {
                // 获取Intent中的所有Extras
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // 使用bundle获取数据.
                    List list = (List) bundle.getSerializable("students");
                    studentId = bundle.getString("studentId");
                    // With a non-empty students list, the header shows the stored default baby and
                    // class. The presenter is initialised with the stored default baby id and the
                    // list, and the studentId extra plays no part. Only a missing or empty list
                    // falls back to that extra.
                    if(list != null && list.size() > 0){
                        // 设个默认的
                        tv_name_student.setText(presenter.buildStudentLabel(SPUtils.getInstance().getString("defaultBabyName"), SPUtils.getInstance().getString("defaultClassNAME")));
                        presenter.init(SPUtils.getInstance().getString("defaultBabyID"), list);
                        presenter.requestBusImageRecords();
                    } else {
                        if(!StringUtils.isEmpty(studentId)){
                            presenter.setStudentId(studentId);
                            presenter.requestBusImageRecords();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void initView() {
        // The base view setup runs first, and only then does the presenter build its bottom sheet.
        super.initView();
        presenter.initBottomSheet();
    }

    @Override
    public ProgressWebView getProgressWebView(){
        return mWebView;
    }
    @Override
    public LinearLayout getFirstLinearLayout() {
        return ll_student_pop;
    }

    @Override
    public RelativeLayout getRelativeLayout(){
        return rl_head;
    }

    @Override
    public LinearLayout getSecondLinearLayout() {
        return ll_date;
    }

    @Override
    public RecyclerView getRecyclerView(){
        return recyclerView;
    }

    @Override
    public NestedScrollView getNestedScrollView(){
        return mScrollLayout;
    }

    @Override
    public TextView getFirstTextView() {
        return tv_no;
    }

    @Override
    public TextView getSecondTextView() {
        return tv_date;
    }

    @Override
    public TextView getThirdTextView() {
        return tv_name_student;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if an object registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching this activity and its presenter after
        // destroy.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // This method will be called when a SchoolBusTrjectoryEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SchoolBusTrjectoryEvent messageEvent) {
        try{
            // Runs on the main thread. Any exception from selectBusType is swallowed, so an event
            // the presenter cannot handle leaves the screen as it was.
            presenter.selectBusType(messageEvent.getType());
        }catch (Exception ignored){
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //每个页面onResume时上传：CrashReport.setUserSceneTag(context,id)   指定自定义场景id
        CrashReport.setUserSceneTag(this,160633);
    }

    @Override
    protected SchoolBusMapPresenter2 createPresenter() {
        return new SchoolBusMapPresenter2(this);
    }
    public void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
        // Scripts are enabled and may open windows, and DOM storage is on; the loaded pages depend
        // on these settings.
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);//设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        // 支持自动加载图片
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        //设置混合加载模式(兼容模式：https页面可加载http图片等资源，不加载http脚本)
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        mWebView.setVerticalScrollbarOverlay(true);
        this.jsBridge = new JsBridge(this);
        // The current user agent is read first, so the token is appended to it instead of
        // replacing it. No separator is added before the token.
        String ua = mWebView.getSettings().getUserAgentString();
        // On API 17 and above, pages can only call the methods of JsBridge that are annotated with
        // JavascriptInterface.
        mWebView.addJavascriptInterface(jsBridge, "AlbumUtil");
        // 设置新的UA
        mWebView.getSettings().setUserAgentString(ua + "congmiqq_app");
    }

}
