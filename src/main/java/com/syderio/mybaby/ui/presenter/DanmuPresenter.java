/*
 * Drives a live danmu chat list and the sending of preset danmu lines. Chat logs from the server
 * are added in bulk through addChatLogs. loadContents gets the phrases the user may send, fetching
 * them once and then reusing chatContents, and opens DanmuInputDialog. The dialog's onSend calls
 * sendDanmu. On success the relation label is derived with LevelUtils, and appendDanmu adds the
 * line, posts a MessageEvent and keeps the list pinned to the bottom. setPlayId must set a play
 * before sendDanmu will send, and it clears the shown list. The content and send requests share
 * one subscription field, so either loading dialog's cancel stops whichever was started last.
 */
package com.syderio.mybaby.ui.presenter;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.DanmuFraAdapterBean;
import com.syderio.mybaby.model.bean.GetScreenChatLogsData;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.response.CustomResponse2;
import com.syderio.mybaby.model.response.GetScreenChatContentListResponse;
import com.syderio.mybaby.contract.RecyclerOnlyView;
import com.syderio.mybaby.ui.adapter.DanmuFraAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.LevelUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.DanmuInputDialog;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 实时弹幕presenter
 *
 */
public class DanmuPresenter extends BasePresenter<RecyclerOnlyView>{
    private static final String TAG="o30";

    /**
     * Size limit checked by appendDanmu before each sent line is added.
     */
    private int maxDanmuCount = 1000;
    public List<GetScreenChatLogsData> chatLogs = new ArrayList<>();

    public List<String> chatContents=new ArrayList<>();
    /**
     * Created up front so addChatLogs and appendDanmu can fill it before setupRecyclerView
     * attaches it to the view.
     */
    private DanmuFraAdapter danmuAdapter=new DanmuFraAdapter(new ArrayList<>());

    //播放id
    private String playId;

    public DanmuPresenter(BaseActivity activity) {
        super(activity);
    }

    /***
     * 添加当前新的弹幕聊天
     * @param chatLogsList 服务器返回新增的聊天内容
     */
    public void addChatLogs(List<GetScreenChatLogsData> chatLogsList){
        // A null or empty batch adds nothing but still triggers the refresh below.
        if (chatLogsList != null && chatLogsList.size() > 0) {
            for (GetScreenChatLogsData item : chatLogsList) {
                    // Each log becomes one adapter item carrying its Relation and Content as
                    // given.
                    DanmuFraAdapterBean adapterBean = new DanmuFraAdapterBean(item.Relation, item.Content);
                    danmuAdapter.getData().add(adapterBean);
            }
        }
        // One full refresh after the whole batch instead of one per item.
        danmuAdapter.notifyDataSetChanged();
    }

    /**
     * 弹幕发送数据后收到服务器返回结果的处理
     * @param content 之前发送的弹幕内容
     * @param customResponse 服务器返回结果
     */
    private void handleSendResponse(String content, CustomResponse2 customResponse) {
        int aCode=customResponse.code;
        if(aCode == 200)
        {
            //成功后，按成功操作流程
            activity.hideLoading();

            // The relation label is worked out from the response data for the current activity.
            String relation = LevelUtils.getRelation(activity, customResponse.data);
            // Only a successful send is echoed locally; failed sends never reach the list.
            appendDanmu(relation,content);
        }
        else{
            String aMsg=customResponse.msg;
            if(aMsg == null)
                aMsg = ResourceUtils.getString(R.string.string_unknow_network_error);
            handleErrorCode(aCode,ErrorMessages.formatErrorMessage(aCode, aMsg));
        }
    }

    /***
     * 取消弹幕发送
     */
    private void cancelSend(LoadingDialog loadingDialog) {
        if(subscription != null)
            subscription.unsubscribe();
    }

    public void sendDanmu(String content){
        // Without a play id nothing is sent and a toast asks the user to retry.
        if(playId == null)
        {
            activity.showToast("当前并没有播放，请重试");
            return;
        }

        // The baby id is read from SPUtils under the key defaultBabyID and sent with the content
        // and play id.
        subscription =
        ApiManager.getInstance().sendContent(content,playId, SPUtils.getInstance().getString("defaultBabyID"))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(customResponse -> handleSendResponse(content,customResponse),
                this::onError);
        // The dialog's cancel callback unsubscribes this send request through cancelSend.
        activity.showLoading(ResourceUtils.getString(R.string.string_loading),dialog->cancelSend(dialog));
    }

    public void setPlayId(String playId) {
        // A null id is ignored and the previous play id and list stay as they were.
        if(playId != null)
        {
            this.playId=playId;

            //清空之前的数据
            if(chatLogs != null)
                chatLogs.clear();

            // The shown danmu are cleared only once the recycler view already has an adapter, that
            // is after setupRecyclerView.
            if(danmuAdapter != null && getView() != null && getView().getChatRecyclerView() != null && getView().getChatRecyclerView().getAdapter() != null) {
                danmuAdapter.getData().clear();
                danmuAdapter.notifyDataSetChanged();

            }
        }
    }

    private void appendDanmu(String relation,String content){
        try {
            // Nothing is appended unless the view, its recycler view and its layout manager all
            // exist.
            if (danmuAdapter != null && getView() != null && getView().getChatRecyclerView() != null && getView().getChatRecyclerView().getLayoutManager() != null) {
                // At the limit, the first size minus maxDanmuCount items are removed before adding
                // and the list is fully refreshed. For example, 1005 items lose the 5 oldest and
                // then hold 1001 after the append. Below the limit addData inserts a single item.
                if (danmuAdapter.getData().size() >= maxDanmuCount) {
                    int remainCount = danmuAdapter.getData().size() - maxDanmuCount;
                    danmuAdapter.getData().subList(0, remainCount).clear();
                    String ss = "dele maxDanmulist size=" + remainCount;
                    danmuAdapter.getData().add(new DanmuFraAdapterBean(relation, content));
                    danmuAdapter.notifyDataSetChanged();

                } else {
                    danmuAdapter.addData(new DanmuFraAdapterBean(relation, content));
                }

                // Broadcasts the sent content and relation on the default EventBus so other
                // subscribers can show the same line.
                MessageEvent event = new MessageEvent(20153);
                event.setContent(content);
                event.setRelation(relation);
                EventBus.getDefault().post(event);

                //如果当前滚动后还能继续下拉，则不去干涉，否则重新更新位置
                if (!getView().getChatRecyclerView().canScrollVertically(1))
                    getView().getChatRecyclerView().scrollToPosition(danmuAdapter.getData().size() - 1);
            }
        }catch (Exception e){}
    }

    /***
     * 处理获取弹幕发送内容列表处理
     */
    private void handleContentResponse(GetScreenChatContentListResponse screenChatContentListResponse) {
        int aCode= screenChatContentListResponse.code;
        if(aCode== 200) {
            //成功后，按成功操作流程
            activity.hideLoading();

            // A null list keeps the phrases already cached.
            if(screenChatContentListResponse.data != null) {
                chatContents.clear();
                chatContents.addAll(screenChatContentListResponse.data);
            }

            // The input dialog opens only after a successful load, not on an error code.
            showDanmuInputDialog();
        }
        else {
            String aMsg=screenChatContentListResponse.msg;
            if(aMsg == null)
                aMsg = ResourceUtils.getString(R.string.string_unknow_network_error);
            handleErrorCode(aCode, ErrorMessages.formatErrorMessage(aCode, aMsg));
        }
    }

    private void showDanmuInputDialog() {
        // Each send from the dialog goes through sendDanmu, so the play-id check and loading
        // dialog apply.
        DanmuInputDialog danmuInputDialog = new DanmuInputDialog(activity, chatContents) {
            @Override
            public void onSend(String content) {
                sendDanmu(content);
            }
        };
        danmuInputDialog.show();
    }

    /***
     * 取消获取弹幕发送内容
     */
    private void cancelContentLoad(LoadingDialog loadingDialog) {
        if(subscription != null)
            subscription.unsubscribe();
    }

    /**
     * 获取当前用户能发送的聊天列表内容
     */
    public void loadContents(){
        // When phrases are cached the dialog opens at once and no request is made.
        if(chatContents != null && chatContents.size() > 0)
            showDanmuInputDialog();
        else {
            // The phrase list requested depends on the app level that LevelUtils reports for this
            // activity.
            subscription =
            ApiManager.getInstance().getScreenChatContentList(LevelUtils.getAppLevel(activity))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(screenChatContentListResponse -> handleContentResponse(screenChatContentListResponse),
                    this::onError);
            activity.showLoading(ResourceUtils.getString(R.string.string_loading), dialog -> cancelContentLoad(dialog));
        }
    }

    public void setupRecyclerView(){
        // Must run once the view exists, before appended danmu can be seen.
        getView().getChatRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getChatRecyclerView().setAdapter(danmuAdapter);
    }

}
