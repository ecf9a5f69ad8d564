/*
 * Loads the album template list off the main thread and shows a loading dialog whose cancel action
 * unsubscribes the request. When the list arrives, it builds one adapter that links the
 * RecyclerView to the view's ViewPager2, then selects a template. Callers can read the current
 * choice through getSelectedMode at any time; it returns null until a list has loaded.
 */
package com.syderio.mybaby.ui.presenter;

import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.AlbumModeBean;
import com.syderio.mybaby.model.response.GetAlbumTemplateListResponse;
import com.syderio.mybaby.contract.Pager2Views;
import com.syderio.mybaby.ui.adapter.AlbumModeSelectRecycleViewAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

public class AlbumModePresenter extends BasePresenter<Pager2Views> {

    /**
     * Stays null until a 200 response with non-null data arrives, and each successful load
     * replaces it.
     */
    private AlbumModeSelectRecycleViewAdapter modeAdapter;

    public AlbumModePresenter(BaseActivity activity) {
        super(activity);
    }

    private void onTemplateListResponse(AlbumModeBean theSelectedMode, GetAlbumTemplateListResponse getAlbumTemplateListResponse) {
        int code = getAlbumTemplateListResponse.code;
        // The dialog is hidden before the view check, so it is dismissed even when the view has
        // already detached.
        activity.hideLoading();
        if (getView() == null) {
            return;
        }
        if (code == 200) {
            if (getAlbumTemplateListResponse.data != null) {
                modeAdapter = new AlbumModeSelectRecycleViewAdapter(getAlbumTemplateListResponse.data, getView().getViewPager2());
                getView().getRecyclerView().setAdapter(modeAdapter);
                // A previously chosen mode wins; otherwise the first template is picked, e.g. data
                // [A, B] with theSelectedMode null selects A, and an empty list selects nothing.
                if (theSelectedMode == null) {
                    if (!getAlbumTemplateListResponse.data.isEmpty()) {
                        modeAdapter.selectBean(getAlbumTemplateListResponse.data.get(0));
                    }
                } else {
                    modeAdapter.selectBean(theSelectedMode);
                }
            }
        } else {
            // A null server message is replaced by the unknown_error string before formatting.
            handleErrorCode(code, ErrorMessages.formatErrorMessage(getAlbumTemplateListResponse.code, getAlbumTemplateListResponse.msg != null ? getAlbumTemplateListResponse.msg : ResourceUtils.getString(R.string.unknown_error)));
        }
    }

    private void onTemplateListError(Throwable e) {
        if (getView() == null) {
            return;
        }
        handleError(e);
    }

    /**
     * The dialog argument is unused; cancelling unsubscribes whatever request the shared
     * subscription field holds, so onTemplateListResponse never runs for it.
     */
    private void cancelTemplateRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    public void loadTemplates(AlbumModeBean theSelectedMode) {
        subscription = ApiManager.getInstance().getAlbumTemplateList()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onTemplateListResponse(theSelectedMode, response), this::onTemplateListError);
        // The dialog opens after the request is subscribed, so its cancel callback always has a
        // subscription to act on.
        activity.showLoading(ResourceUtils.getString(R.string.searching), this::cancelTemplateRequest);
    }

    public AlbumModeBean getSelectedMode() {
        return modeAdapter != null ? modeAdapter.getSelectedBean() : null;
    }

}
