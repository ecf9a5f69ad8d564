/*
 * Shows one student's health records for a date range in a paged list with load-more and photo
 * viewing. The constructor creates the adapter and sets the range from a fixed start date to
 * today. initView stores the student id and wires the adapter and listeners, so it must run before
 * any request. refreshHealthRecords and the load-more listener set pageIndex and call
 * requestHealthRecords, whose response showHealthRecords uses to replace or append. Each server
 * response posts MessageEvent 20006, and a successful one also posts 20046; network failures post
 * neither.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.contract.ListContainerViews;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.bean.StedentHealthBean;
import com.syderio.mybaby.model.response.GetStudentHealthRecordResponse;
import com.syderio.mybaby.ui.adapter.StudentHealthAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.DialogShowStudentHealthPhoto;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class StudentHealthPresenter extends BasePresenter<ListContainerViews> {
    private String startDate;
    private String endDate;
    private String studentId;
    /**
     * Photo dialog of the last tapped record, kept so a new tap cancels it first.
     */
    private DialogShowStudentHealthPhoto photoDialog;
    private int pageIndex = 0;
    private int pageSize = 20;
    public StudentHealthAdapter healthAdapter;

    public StudentHealthPresenter(BaseActivity context) {
        super(context);
        healthAdapter = new StudentHealthAdapter(new ArrayList<>());
        // Today as yyyy-MM-dd, computed once here, so the end date stays the same across
        // refreshes.
        endDate = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
        startDate = "2021-01-01";
    }

    /**
     * Only taps on imgPic reach here; it shows that record's photo dialog and swallows any cast or
     * lookup error.
     */
    private void onHealthItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            StedentHealthBean bean = (StedentHealthBean) adapter.getItem(position);
            if(photoDialog!=null&& photoDialog.isShowing()){
                photoDialog.cancel();
            }
            photoDialog =new DialogShowStudentHealthPhoto(activity,bean);
            photoDialog.show();
        } catch (Exception ignored) {

        }
    }

    /**
     * An empty result ends load-more; at page 0 it also clears the list and shows the empty
     * container, while later pages hide it. Otherwise the container is hidden and the list
     * replaced or appended. A page of 5 out of 20 ends load-more with the end footer shown;
     * exactly 20 keeps it open.
     */
    private void showHealthRecords(GetStudentHealthRecordResponse.GetStudentHealthRecordData data) {
        if (getView() == null) return;
        if(data==null||data.ListObj==null||data.ListObj.size()==0) {
            healthAdapter.getLoadMoreModule().loadMoreEnd(true);
            if(pageIndex==0){
                healthAdapter.getData().clear();
                healthAdapter.notifyDataSetChanged();
                getView().getLinearLayout().setVisibility(View.VISIBLE);
            }else {
                getView().getLinearLayout().setVisibility(View.GONE);
            }
        }else {
            getView().getLinearLayout().setVisibility(View.GONE);
            if(pageIndex==0){
                healthAdapter.setList(data.ListObj);
            }else {
                healthAdapter.addData(data.ListObj);
            }
            if(data.ListObj.size()<pageSize){
                healthAdapter.getLoadMoreModule().loadMoreEnd(false);
            }else {
                healthAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    private void requestHealthRecords(boolean showLoading) {
        // Uses the studentId from initView and the date range from the constructor; the result is
        // handled on the main thread.
        requestSubscription = ApiManager.getInstance().getStudentHealthRecord(studentId,pageIndex,pageSize,startDate,endDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleHealthResponse(response), error -> handleHealthError(error));

    }

    private void handleHealthResponse(GetStudentHealthRecordResponse response) {
        int code = response.code;
        EventBus.getDefault().post(new MessageEvent(20006));
        if (code == 200) {
            showHealthRecords(response.data);
            EventBus.getDefault().post(new MessageEvent(20046));
        } else {
            // A rejected later page steps pageIndex back and marks load-more failed, so a retry
            // asks for the same page.
            if(pageIndex>0){
                pageIndex--;
                healthAdapter.getLoadMoreModule().loadMoreFail();
            }
            handleErrorCode(response.code, ErrorMessages.formatErrorMessage(response.code, response.msg!=null?response.msg:ResourceUtils.getString(R.string.api_error_msg_default)));
        }
    }

    private void handleHealthError(Throwable e) {
        // A network failure at page 0 ends load-more; on a later page pageIndex is stepped back so
        // a retry asks for the same page.
        if(pageIndex==0)healthAdapter.getLoadMoreModule().loadMoreEnd(true);
        else {
            pageIndex--;
            healthAdapter.getLoadMoreModule().loadMoreFail();
        }
        handleRequestError(e);
    }

    private void loadMoreHealthRecords() {
        pageIndex++;
        requestHealthRecords(false);
    }

    /**
     * Scrolls to the top when a layout manager is set, then reloads from page 0.
     */
    public void refreshHealthRecords(boolean showLoading){
        if(getView()!=null){
            if(getView().getRecyclerView()!=null&&getView().getRecyclerView().getLayoutManager()!=null){
                getView().getRecyclerView().scrollToPosition(0);
            }
        }
        pageIndex=0;
        requestHealthRecords(showLoading);
    }

    public void initView(String studentId) {
        this.studentId=studentId;

        getView().getRecyclerView().setLayoutManager( new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(healthAdapter);
        healthAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMoreHealthRecords());
        // Registers imgPic so its taps reach onHealthItemChildClick.
        healthAdapter.addChildClickViewIds(R.id.imgPic);
        healthAdapter.setOnItemChildClickListener((adapter, view, position) -> onHealthItemChildClick(adapter, view, position));
    }
}
