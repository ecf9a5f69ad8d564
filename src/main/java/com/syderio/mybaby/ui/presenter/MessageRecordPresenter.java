package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.MessageEventMessageLoadNextFragment;
import com.syderio.mybaby.model.data.MessageRecord;
import com.syderio.mybaby.model.response.MessageCountResponse;
import com.syderio.mybaby.model.response.MessageRecordResponse;
import com.syderio.mybaby.contract.RefreshListHolder;
import com.syderio.mybaby.ui.activity.ParentApplyMessageMainActivity;
import com.syderio.mybaby.ui.adapter.ApplyMessageRecycleViewAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageRecordPresenter extends BasePresenter<RefreshListHolder> {

    ApplyMessageRecycleViewAdapter messageAdapter;
    int page = 0;
    List<MessageRecord> messages = new ArrayList<>();

    List<MessageRecord> loadedRecords = new ArrayList<>();

    public MessageRecordPresenter(BaseActivity activity) {
        super(activity);
    }

    private void handleUnreadCount(MessageCountResponse unreadCountResponse) {
        int code = unreadCountResponse.code;

        activity.hideLoading();
        getView().getRefreshLayout().setRefreshing(false);

        EventBus.getDefault().post(new MessageEventMessageLoadNextFragment(0));

        if (code == 200) {

            ArrayList<MessageCountResponse.MsgTypeCount> countList = unreadCountResponse.data;

            if (countList != null){
                if (countList.size() > 0) {

                    //取第一项的未读数量
                    ((ParentApplyMessageMainActivity) activity).setLeaveBadge(unreadCountResponse.data.get(0).NoReadCount);
                }
            }


        } else {
            int errCode = unreadCountResponse.code;
            String msg = unreadCountResponse.msg;

            if (msg == null) {
                msg = ResourceUtils.getString(R.string.server_bug);
            }

            String message = ErrorMessages.formatErrorMessage(errCode, msg);

            handleErrorCode(code, message);
        }
    }

    private void handleUnreadCountError(Throwable e) {
        getView().getRefreshLayout().setRefreshing(false);
        onError(e);
    }

    private void handleRecordsResponse(MessageRecordResponse r) {
        int code = r.code;

        activity.hideLoading();

        if (getView() == null) {
            return;
        }

        //关闭刷新
        getView().getRefreshLayout().setRefreshing(false);

        if (code == 200) {

            if (page == 0) {

                if (messages != null && messages.size() > 0){
                    messages.clear();
                }

                if (loadedRecords != null && loadedRecords.size() > 0){
                    loadedRecords.clear();
                }

                //获得未读消息
                requestUnreadCount();

            } else {
                activity.hideLoading();
                getView().getRefreshLayout().setRefreshing(false);
            }

            loadedRecords = r.data.ListObj;

            renderRecords();

        } else {
            int errCode = r.code;
            String msg = r.msg;

            if (msg == null) {
                msg = ResourceUtils.getString(R.string.server_bug);
            }
            String message = ErrorMessages.formatErrorMessage(errCode, msg);

            if (page > 0) {
                page--;
                getView().getListView().notifyData();
            }
            handleErrorCode(code, message);
        }
    }


    private void handleRecordsError(Throwable e) {

        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        if (page > 0) {
            page--;
            getView().getListView().notifyData();
        }
        onError(e);

    }

    private void cancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }



    public void loadNextPage() {
        page++;
        requestRecords(false);
    }

    public void refresh() {
        page = 0;
        requestRecords(false);
    }

    public void renderRecords() {

        //page等于0时返回的是第一页数据，否则是后续页数据
        if (page == 0) {

            if (loadedRecords == null || loadedRecords.size() == 0){

                //第一页没有数据，隐藏列表
                getView().getRefreshLayout().setVisibility(View.GONE);

            } else if (loadedRecords.size() < 20){

                //第一页获取了小于20的数据，就认为这是最后一也
                getView().getRefreshLayout().setVisibility(View.VISIBLE);
                getView().getListView().setLoadMoreEnable(false);
                messages.addAll(loadedRecords);
                messageAdapter = new ApplyMessageRecycleViewAdapter(
                        this.activity, messages);
                getView().getListView().setAdapter(messageAdapter);

            } else if (loadedRecords.size() == 20){

                //第一页获取了20条数据，就认为这不是最后一页数据
                getView().getRefreshLayout().setVisibility(View.VISIBLE);
                getView().getListView().setLoadMoreEnable(true);
                messages.addAll(loadedRecords);
                messageAdapter = new ApplyMessageRecycleViewAdapter(
                        this.activity, messages);

                getView().getListView().setAdapter(messageAdapter);

            }

        } else {

            if (loadedRecords == null || loadedRecords.size() == 0){
                //没有数据了，不能加载下一页
                getView().getListView().setLoadMoreEnable(false);

            } else if (loadedRecords.size() < 20){

                getView().getListView().setLoadMoreEnable(false);
                messages.addAll(loadedRecords);

            } else if (loadedRecords.size() == 20){

                getView().getListView().setLoadMoreEnable(true);
                messages.addAll(loadedRecords);

            }

            getView().getListView().notifyData();

        }

    }

    public void requestRecords(boolean load) {
        subscription = ApiManager.getInstance().getPageMessage(
                SPUtils.getInstance().getString("userId"), 3, page, 20, -1, "").subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(r -> {
            handleRecordsResponse(r);
        }, e -> {
            handleRecordsError(e);
        }
        );
        if (load)
            activity.showLoading(ResourceUtils.getString(R.string.loading_text), (dialog) -> cancelRequest(dialog));
    }


    public void requestUnreadCount(){
        subscription = ApiManager.getInstance().getNoReadMsgCount(SPUtils.getInstance().getString("userId"), 3)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(unreadCountResponse -> {
                            handleUnreadCount(unreadCountResponse);
                        },
                        e -> {
                            handleUnreadCountError(e);
                        }
                );
    }

}
