/*
 * Loads the family members bound to the default baby into a list and lets the user change each
 * member's relation through a choice dialog. The family request reads defaultBabyID from SPUtils.
 * pageIndex is not sent with the request; it only decides whether results replace the list with a
 * new adapter or are appended, and 200 is used as the page size for the load-more switch. Clicking
 * a row's relation stores that row, opens the dialog, and sends the chosen relation to the server.
 * On success the relation is written back into the adapter and the row's text view without
 * reloading.
 */
package com.syderio.mybaby.ui.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.contract.RefreshHeaderViews;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.bean.MyFamilyBean;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.GetFamiliesResponse;
import com.syderio.mybaby.ui.adapter.MyFamilyRecycleViewAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.DialogChooseRelation;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class MyFamilyPresenter extends BasePresenter<RefreshHeaderViews> {

    int pageIndex=0;
    ArrayList<MyFamilyBean> families=new ArrayList<>();
    ArrayList<MyFamilyBean> fetchedFamilies=new ArrayList<>();
    MyFamilyRecycleViewAdapter adapter;

    /**
     * The row being edited, set on each click and read again when the relation update returns.
     * selectedPosition indexes the adapter's familyList.
     */
    private MyFamilyBean selectedFamily;
    private TextView relationTextView;
    private DialogChooseRelation relationDialog;
    private int selectedPosition = -1;

    public MyFamilyPresenter(BaseActivity activity){
        super(activity);
    }

    /**
     * Remembered from the last loadFamilies call so paging and refresh pass the same type again;
     * the request itself does not use it.
     */
    int loadType=0;

    public void loadNextPage(){
        pageIndex++;
        loadFamilies(false,loadType);
    }

    public void refreshFamilies(){
        pageIndex=0;
        loadFamilies(false,loadType);
    }

    /**
     * On an empty first page, a new empty adapter is installed so rows from before a refresh
     * disappear. The swipe layout's visibility is not touched in that case.
     */
    public void  showFamilies(){
        if(getView()==null){
            return ;
        }
        if(pageIndex==0){
            if(fetchedFamilies==null||fetchedFamilies.size()==0){
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView().setVisibility(View.VISIBLE);
                getView().getRecyclerView().setLoadMoreEnable(false);
                families = new ArrayList<>();
                adapter=new MyFamilyRecycleViewAdapter(activity,families);
                getView().getRecyclerView().setAdapter(adapter);
            }
            else{
                // Fewer than 200 families means no more pages, while exactly 200 keeps load-more
                // on. A size over 200 matches neither branch and nothing is added.
                if(fetchedFamilies.size()<200){
                    getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    families.addAll(fetchedFamilies);
                    adapter=new MyFamilyRecycleViewAdapter(activity,families);
                    getView().getRecyclerView().setAdapter(adapter);
                }
                else if(fetchedFamilies.size()==200){
                    getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    families.addAll(fetchedFamilies);
                    adapter=new MyFamilyRecycleViewAdapter(activity,families);
                    getView().getRecyclerView().setAdapter(adapter);
                }
            }

            // Each first page makes a new adapter, so the click listener is attached again here.
            // Later pages keep the existing adapter and its listener.
            if(adapter!=null) {
                adapter.setOnItemClickListener((position, family, textView) -> onRelationClicked(position, family, textView));
            }
        }
        else{
            if(fetchedFamilies==null||fetchedFamilies.size()==0){
                getView().getRecyclerView().setLoadMoreEnable(false);
            }
            else{
                if(fetchedFamilies.size()<200){
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    families.addAll(fetchedFamilies);
                }
                else if(fetchedFamilies.size()==200){
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    families.addAll(fetchedFamilies);
                }
            }
            getView().getRecyclerView().notifyData();
        }
    }

    /**
     * Stores the type before subscribing. With cancel true, a loading dialog is shown whose cancel
     * unsubscribes the shared disposable.
     */
    public void loadFamilies(boolean cancel,int type){

        loadType=type;
        disposable= ApiManager.getInstance().getFamilies(SPUtils.getInstance().getString("defaultBabyID"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleFamiliesResponse(response),
                        throwable -> handleFamiliesError(throwable));

        if(cancel){
            activity.showLoading(ResourceUtils.getString(R.string.loading_msg),
                    dialog -> onCancelFamilies(dialog));
        }
    }

    private void onCancelFamilies(LoadingDialog dialog) {
        disposable.unsubscribe();
    }

    private void handleFamiliesResponse(GetFamiliesResponse response) {
        int code = response.code;
        // Event 20006 is posted before the code is checked, and also from the failure handler, so
        // it fires for every finished family request.
        EventBus.getDefault().post(new MessageEvent(20006));
        activity.hideLoading();

        if (code == 200) {
            if(pageIndex==0){
                if(families!=null&&families.size()>0){
                    families.clear();
                }
                if(fetchedFamilies!=null&&fetchedFamilies.size()>0){
                    fetchedFamilies.clear();
                }
            }
            // fetchedFamilies becomes the response list itself, which may be null. showFamilies
            // treats null as empty, and event 20009 is sent only for a non-null list.
            this.fetchedFamilies=response.data;
            showFamilies();
            EventBus.getDefault().post(new MessageEvent(20046));

            if(fetchedFamilies!=null){
                EventBus.getDefault().post(new MessageEvent(20009,fetchedFamilies));
            }

        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code,
                    null == response.msg ? ResourceUtils.getString(R.string.error) : response.msg));
        }
    }

    private void handleFamiliesError(Throwable throwable) {
        EventBus.getDefault().post(new MessageEvent(20006));
        handleError(throwable);
    }

    /**
     * The position, bean and text view are stored before the dialog opens because the dialog
     * callback and the update response read them later.
     */
    private void onRelationClicked(int position, MyFamilyBean family, TextView textView) {
        selectedPosition = position;
        selectedFamily = family;
        relationTextView = textView;
        showRelationDialog();
    }

    /**
     * The dialog is created once from the relation string array and then reused, and each opening
     * preselects the clicked family's current relation. An empty choice shows a toast and keeps
     * the dialog open; any other choice closes it and starts the update.
     */
    private void showRelationDialog() {
        if (relationDialog == null) {
            relationDialog = new DialogChooseRelation(activity, Arrays.asList(activity.getResources().getStringArray(R.array.relation))) {
                @Override
                public void onRelationChosen(String relation) {
                    if (TextUtils.isEmpty(relation)) {
                        ToastUtils.showShort("请选择关系");
                        return;
                    }

                    relationDialog.cancel();
                    updateRelation(relation);
                }
            };
        }

        if (selectedFamily != null) {
            relationDialog.setSelectedRelation(selectedFamily.Relation);
        }

        relationDialog.show();
    }

    /**
     * Needs a clicked family; without one, only an error toast is shown. The relation is sent with
     * the family's RelationId, and a cancellable loading dialog is shown after subscribing, so its
     * cancel unsubscribes this request.
     */
    private void updateRelation(String newRelation) {
        if (selectedFamily == null) {
            ToastUtils.showShort("网络错误请重试");
            return;
        }

        disposable = ApiManager.getInstance().updateBandRelation(selectedFamily.RelationId, newRelation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleUpdateResponse(newRelation, response),
                        throwable -> handleError(throwable));

        activity.showLoading(ResourceUtils.getString(R.string.loading_msg), dialog -> onCancelUpdate(dialog));
    }

    /**
     * Success needs code 200 and a true data flag; code 200 with data false goes to
     * handleErrorCode like any other failure. On success the new relation is written into the
     * adapter's list entry at selectedPosition and into the stored text view, so the row updates
     * without reloading the families.
     */
    private void handleUpdateResponse(String newRelation, CustomResponse response) {
        int code = response.code;
        activity.hideLoading();

        if (code == 200 && response.data) {
            if (relationTextView != null) {
                if(adapter!=null) {
                    adapter.familyList.get(selectedPosition).Relation = newRelation;
                    relationTextView.setText(newRelation);
                    activity.showToast("修改成功");
                }
            }
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code,
                    null == response.msg ? ResourceUtils.getString(R.string.error) : response.msg));
        }
    }

    private void onCancelUpdate(LoadingDialog dialog) {
        disposable.unsubscribe();
    }

}
