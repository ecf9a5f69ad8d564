/*
 * Shows a congratulation for a finished task and shares a task page to WeChat. initView reads the
 * extras sent by SurveyTaskFinishActivity, creates the WeChat API object and wires the two share
 * buttons and back. A share click passes a WeChat scene to share, which posts shareWebpage through
 * BaseApp.post from a new thread. shareWebpage builds the page URL, and sendWebpage fills the
 * message and sends it.
 */
package com.syderio.mybaby.ui.activity;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ImageCompressor;
import com.syderio.mybaby.widget.statusbar.StatusBarUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class SurveyTaskFinishResultActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_detail)
    TextView tv_detail;
    @BindView(R.id.ll_share1)
    LinearLayout ll_share1;
    @BindView(R.id.ll_share2)
    LinearLayout ll_share2;

    private String babyName;
    private String taskId;
    private String taskContent;
    private String taskName;

    private void shareWebpage(int target) {
        try {
            // The link combines webBaseUrl with the task id and the school id stored in SPUtils.
            String url = AppConstants.webBaseUrl +
                    "mobileWeb/activity.html?" +
                    "taskId=" + taskId + "&schoolId=" + SPUtils.getInstance().getString("schoolId") + "&Share=";
            sendWebpage(url, target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendWebpage(String url, int target) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = taskName;
        if (!StringUtils.isEmpty(taskContent)) {
            // The description is capped at 60 characters; for example, 75 characters of content
            // send only the first 60.
            msg.description = taskContent.length() > 60 ? taskContent.substring(0, 60) : taskContent;
        }

        // The thumbnail is always the default_avatar drawable, compressed to JPEG bytes.
        msg.thumbData = ImageCompressor.compressToJpeg(BitmapFactory.decodeResource(this.getResources(), R.drawable.default_avatar), true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the tag followed by the current milliseconds, which makes each
        // request's id differ.
        req.transaction = createTransaction("webpage");
        req.message = msg;
        // The scene passed in decides between a chat session and the timeline.
        req.scene = target;

        wxApi.sendReq(req);
    }

    private String createTransaction(String tag) {
        // A null tag gives just the millisecond count.
        return tag == null ? String.valueOf(System.currentTimeMillis()) : tag + System.currentTimeMillis();
    }

    @Override
    public void initView() {
        StatusBarUtils.applyStatusBar(this);
        // The API object is created here, so it exists before any share button can be clicked.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        babyName = getIntent().getStringExtra("name");
        taskName = getIntent().getStringExtra("name_task");
        taskId = getIntent().getStringExtra("taskId");
        taskContent = getIntent().getStringExtra("taskContent");
        tv_name.setText(taskName);
        // The baby name comes from the extra set by the finishing screen.
        tv_detail.setText("太棒啦~ 恭喜"+babyName+"完成任务!");
        ll_share1.setOnClickListener(v -> {
            onShareSessionClick(v);
        });
        ll_share2.setOnClickListener(v -> {
            onShareTimelineClick(v);
        });
        ll_back.setOnClickListener(v -> {
            onBackClick(v);
        });

    }

    private void onBackClick(View v) {
        finish();
    }
    /**
     * Used by sendWebpage and assigned in initView.
     */
    private IWXAPI wxApi;
    /**
     * The new thread only posts the share back through BaseApp.post; the scene value is passed on
     * unchanged.
     */
    public void share(int target) {
        new Thread(() -> {
            BaseApp.post(() -> {
                shareWebpage(target);
            });
        }).start();
    }

    private void onShareTimelineClick(View v) {
        share(SendMessageToWX.Req.WXSceneTimeline);
    }

    private void onShareSessionClick(View v) {
        share(SendMessageToWX.Req.WXSceneSession);
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_survey_task_finish_result;
    }

}
