/*
 * Fetches the nutrition entries for one day at the stored school and shows them in a RecyclerView,
 * or shows an empty container instead when there are none or the request fails.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.contract.SimpleListHolder;
import com.syderio.mybaby.model.bean.DayNutritionBean;
import com.syderio.mybaby.model.response.GetDayNutritionResponse;
import com.syderio.mybaby.ui.adapter.CookBookDayNutritionRecycleAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class NutritionPresenter extends BasePresenter<SimpleListHolder> {
    /**
     * Replaced with a new adapter on every successful load.
     */
    CookBookDayNutritionRecycleAdapter adapter;

    public NutritionPresenter(BaseActivity baseActivity) {
        super(baseActivity);
    }

    private void onNutritionLoaded(GetDayNutritionResponse getDayNutritionResponse) {
        int code = getDayNutritionResponse.code;
        this.activity.hideLoading();
        if (code == 200) {
            List<DayNutritionBean> list = getDayNutritionResponse.data;
            // A null list becomes an empty one so the adapter never receives null.
            if (list == null) {
                list = new ArrayList<>();
            }
            this.adapter = new CookBookDayNutritionRecycleAdapter(this.activity, list);
            // The adapter is built first, so it exists even when the view has already detached.
            if (getView() == null) {
                return;
            }
            getView().getRecyclerView().setAdapter(this.adapter);
            List<DayNutritionBean> responseList = getDayNutritionResponse.data;
            // Checks the response data again, not the substituted list; null or empty shows the
            // container and hides the list.
            if (responseList != null && responseList.size() != 0) {
                getView().getContainerLayout().setVisibility(View.GONE);
                getView().getRecyclerView().setVisibility(View.VISIBLE);
                return;
            }
            getView().getContainerLayout().setVisibility(View.VISIBLE);
            getView().getRecyclerView().setVisibility(View.GONE);
            return;
        }
        // Non-200 codes report the server message, or request_error when it is missing.
        String msg = getDayNutritionResponse.msg;
        handleErrorCode(code, ErrorMessages.formatErrorMessage(getDayNutritionResponse.code, msg == null ? ResourceUtils.getString(R.string.request_error) : msg));
    }

    // Request failures hide the loading indicator, show the error and show the empty container
    public void loadDayNutrition(String day) {
        // Uses the school id stored under schoolId; day is passed through unchanged.
        this.subscription = ApiManager.getInstance().getDayNutrition(SPUtils.getInstance().getString("schoolId"), day).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(response -> onNutritionLoaded(response), th -> {
            handleError(th);
            if (getView() != null) {
                getView().getContainerLayout().setVisibility(View.VISIBLE);
                getView().getRecyclerView().setVisibility(View.GONE);
            }
        });
    }
}
