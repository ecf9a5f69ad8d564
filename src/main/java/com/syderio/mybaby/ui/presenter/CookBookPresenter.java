/*
 * Fetches a meal plan for a chosen day, keeps the returned days and shows the chosen day's meals
 * in a recycler view. loadCookBook records the day, shows a loading dialog and requests it. On
 * success, each meal's comma-separated image list becomes LocalMedia items, the adapter is rebuilt
 * and event 20205 is posted with the day. showDayCookBook looks for the day in the cached bookData
 * first and requests it only when no cached entry matches, so selectedDate and bookData are the
 * state both paths share.
 */
package com.syderio.mybaby.ui.presenter;

import android.annotation.SuppressLint;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.CookBookBean;
import com.syderio.mybaby.model.bean.MessageEventSelectCookBookDayNutrition;
import com.syderio.mybaby.model.response.CookBookResponse;
import com.syderio.mybaby.contract.RecyclerOnlyViews;
import com.syderio.mybaby.ui.adapter.CookBookDLFragmentOneRecycleAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.ui.fragment.CookBookDLOneFragment;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CookBookPresenter extends BasePresenter<RecyclerOnlyViews> {

    /**
     * The day being shown, compared against the first ten characters of each cached Date.
     */
    String selectedDate;
    CookBookDLFragmentOneRecycleAdapter adapter;
    /**
     * The days from the last successful response, replaced as a whole on each load.
     */
    List<CookBookResponse.BookData> bookData;
    CookBookDLOneFragment fragment;

    public CookBookPresenter(CookBookDLOneFragment fragment) {
        // The fragment's host activity must be a BaseActivity, or the cast throws.
        super((BaseActivity) fragment.getActivity());
        this.fragment = fragment;
    }

    /**
     * On a failed request the loading dialog is hidden and the error is shown.
     */
    public void loadCookBook(String date) {
        this.selectedDate = date;
        subscription = ApiManager.getInstance()
                .getMealDays(selectedDate)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onCookBookLoaded(date, response), (error) -> {
                    handleError(error);
                });

        // The dialog is shown on every call; cancelling it unsubscribes the request.
        activity.showLoading(ResourceUtils.getString(R.string.please_wait), this::cancelCookBookRequest);
    }

    private void onCookBookLoaded(String date, CookBookResponse response) {
        int code = response.code;
        activity.hideLoading();

        if (code == 200) {
            bookData = response.data;
            // Assumes data is non-null, because it would throw here; a null MealFoods list is
            // skipped.
            for (CookBookResponse.BookData data : bookData) {
                List<CookBookBean> lists = data.MealFoods;
                if (lists == null) {
                    continue;
                }
                for (CookBookBean bean : lists) {
                    String filePath = bean.FilePath;
                    if (!StringUtils.isEmpty(filePath)) {
                        ArrayList<LocalMedia> localMediaArrayList = new ArrayList<>();
                        // A FilePath of "a.jpg,b.jpg" splits into two items, each passed through
                        // GlideUtils.buildImageUrl. An empty or null FilePath leaves
                        // localMediaArrayList unchanged.
                        String[] paths = filePath.split(",");
                        for (String path : paths) {
                            LocalMedia media = new LocalMedia();
                            media.setPath(GlideUtils.buildImageUrl(path, 0));
                            media.setRealPath(GlideUtils.buildImageUrl(path, 0));
                            localMediaArrayList.add(media);
                        }
                        bean.localMediaArrayList = localMediaArrayList;
                    }
                }
            }
            refreshAdapter();

            // Posts with the date this request was made for, which loadCookBook also stored as
            // selectedDate.
            EventBus.getDefault().post(new MessageEventSelectCookBookDayNutrition(20205, date));

        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code,
                    response.msg == null ? ResourceUtils.getString(R.string.request_error) : response.msg));
        }
    }

    private void cancelCookBookRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void refreshAdapter() {
        if (getView() == null) {
            return;
        }

        // An empty adapter is set first so the list ends up empty when no cached day matches
        // selectedDate.
        adapter = new CookBookDLFragmentOneRecycleAdapter(activity, new ArrayList<>(), this);
        getView().getRecyclerView().setAdapter(adapter);
        if (bookData != null && bookData.size() > 0) {
            for (CookBookResponse.BookData data : bookData) {
                // Date needs at least ten characters or substring throws. When several days match,
                // the adapter of the last one stays.
                String date = data.Date.substring(0, 10);
                if (date.equals(selectedDate)) {
                    List<CookBookBean> mealFoods = data.MealFoods;
                    if (mealFoods == null) {
                        mealFoods = new ArrayList<>();
                    }
                    adapter = new CookBookDLFragmentOneRecycleAdapter(activity, mealFoods, this);
                    getView().getRecyclerView().setAdapter(adapter);
                }
            }
        }
    }

    /**
     * A cached match rebuilds the adapter and posts event 20205 without a request, and a null
     * MealFoods list is shown as empty.
     */
    @SuppressLint("WrongConstant")
    public void showDayCookBook(String date) {
        this.selectedDate = date;

        boolean isLoaded = false;

        if (bookData != null && bookData.size() > 0) {
            for (CookBookResponse.BookData data : bookData) {
                String date1 = data.Date.substring(0, 10);
                if (selectedDate.equals(date1)) {
                    List<CookBookBean> mealFoods = data.MealFoods;
                    if (mealFoods == null) {
                        mealFoods = new ArrayList<>();
                    }
                    adapter = new CookBookDLFragmentOneRecycleAdapter(activity, mealFoods, this);
                    getView().getRecyclerView().setAdapter(adapter);
                    isLoaded = true;

                    EventBus.getDefault().post(new MessageEventSelectCookBookDayNutrition(20205, selectedDate));
                }
            }
        }

        // The day is not in the cached data yet, so request it
        if (!isLoaded) {
            loadCookBook(selectedDate);
        }
    }
}
