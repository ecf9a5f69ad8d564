/*
 * Shows a single message passed in the intent: the title, content and sender name come from
 * extras, and each is replaced by "-" when absent. Showing it also marks it read through
 * ApiManager, and on success a MessageFinishedEvent is posted on the default EventBus. No
 * presenter is used.
 */
package com.syderio.mybaby.ui.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.MessageFinishedEvent;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;

import rx.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

public class MessageDetailActivity extends BaseActivity {
    @BindView(R.id.tv_content)
    TextView tvContent;


    @BindView(R.id.tv_name)
    TextView tvName;

    private String title;

    private String content;

    private String name;

    private String messageId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void initView() {

        title = getIntent().getStringExtra("title");
        setTitle(title == null ? "-" : title);
        content = getIntent().getStringExtra("content");
        name = getIntent().getStringExtra("name");
        messageId = getIntent().getStringExtra("messageId");
        tvContent.setText(content == null ? "-" : content);
        tvName.setText(name == null ? "-" : name);
        // A missing id is sent as an empty string rather than null.
        markMessageFinished(messageId==null?"":messageId);
    }

    // Reports the message as read, then notifies listeners through the event bus
    public void markMessageFinished(String id) {
        // The request runs on the io scheduler and its outcome is handled on the main thread. A
        // failure goes to onMarkFinishedError, and no event is posted.
        ApiManager.getInstance().readMessage(id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> EventBus.getDefault().post(new MessageFinishedEvent("finished")),
                        this::onMarkFinishedError);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Errors are dropped, so a failed read leaves the screen as it is.
     */
    public void onMarkFinishedError(Throwable e) {
    }
}
