/*
 * Runs an information search screen that has a tag-style search history and a paged result list.
 * The constructor restores the history from saved JSON and creates both adapters, and initViews
 * binds them to the view and wires the clicks and load-more. search validates the text, moves it
 * to the front of the history, clears the results and requests page 0. Scrolling calls
 * loadNextPage. Responses go through handleSearchResponse into handleSearchData, and failures go
 * to handleError, which undoes the page step for later pages.
 */
package com.syderio.mybaby.ui.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.contract.RecyclerRowViews;
import com.syderio.mybaby.model.bean.InformationBean;
import com.syderio.mybaby.model.response.AppContentSearchResponse;
import com.syderio.mybaby.ui.activity.InformationDetailActivity;
import com.syderio.mybaby.ui.adapter.InformationContentAdapter;
import com.syderio.mybaby.ui.adapter.InformationSearchHistoryAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.KeyboardUtils2;
import com.syderio.mybaby.util.LevelUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class InformationSearchPresenter extends BasePresenter<RecyclerRowViews> {


    /**
     * In-memory history, newest first, without duplicates; it is saved only when
     * persistSearchHistory is called.
     */
    public ArrayList<String> searchHistory;
    public InformationSearchHistoryAdapter historyAdapter;
    public InformationContentAdapter contentAdapter;
    /**
     * Zero-based page; 0 means results replace the list, any higher value appends.
     */
    private int pageIndex = 0;
    /**
     * Page size sent to the server, also used to detect the last page.
     */
    private int pageSize = 20;

    public InformationSearchPresenter(BaseActivity activity) {
        super(activity);
        // Missing or malformed saved JSON is ignored here, and the null check below then starts an
        // empty history.
        try {
            searchHistory = new Gson()
                    .<ArrayList<String>>fromJson(SPUtils.getInstance().getString("INFORMATION_SEARCH_HISTROY"),
                            new TypeToken<List<String>>() {
                            }.getType());
        } catch (Exception e) {
        }

        if (null == searchHistory) searchHistory = new ArrayList<>();
        historyAdapter = new InformationSearchHistoryAdapter(searchHistory);

        contentAdapter =
                new InformationContentAdapter(R.layout.item_information_content, new ArrayList<InformationBean>(), false);
    }

    private void cancelRequest(final LoadingDialog dialog) {
        // search clears the list before its first fetch, so dismissing the dialog during a
        // first-page search leaves that request running.
        if (null != subscription) {
            // 列表为空时不取消请求
            if (contentAdapter.getData().size() != 0) subscription.unsubscribe();
        }
    }

    /**
     * 历史记录条目点击事件监听
     *
     * @param adapter  adapter
     * @param view     view
     * @param position position
     */
    private void onHistoryItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Copies the tapped entry into the search box and runs the same path as a typed search,
        // including moving it to the front of the history.
        getView().getSearchEdit().setText(historyAdapter.getItem(position));
        // 模拟用户点击搜索
        search();
    }

    /**
     * 内容搜索条目点击事件监听
     *
     * @param adapter  adapter
     * @param view     view
     * @param position position
     */
    private void onContentItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Any failure building the intent, such as an unexpected item type, is swallowed and
        // nothing opens.
        try {
            InformationBean informationRecord = (InformationBean) adapter.getItem(position);
            Intent intent = new Intent(activity, InformationDetailActivity.class);
            intent.putExtra("id", informationRecord.ID);
            intent.putExtra("desc", informationRecord.Description);
            intent.putExtra("cover", informationRecord.PreviewImgPath);
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Writes the history as JSON under the same key the constructor reads.
     */
    public void persistSearchHistory() {
        // 持久化搜索历史
        SPUtils.getInstance().put("INFORMATION_SEARCH_HISTROY", new Gson().toJson(searchHistory));
    }

    /**
     * Called by the load-more listener set in initViews.
     */
    private void loadNextPage() {
        pageIndex++;
        // 从服务端拉取内容
        fetchSearchResults(false);
    }

    /**
     * 处理搜索结果
     *
     * @param data
     */
    private void handleSearchData(AppContentSearchResponse.AppContentSearchData data) {

        if (getView() == null) return;

        // Empty or missing data ends paging. On page 0 it also clears the list and shows the
        // no-result view; on later pages the results already shown are kept.
        if (null == data || null == data.ListObj || data.ListObj.size() == 0) {
            // Passes true here, while a short non-empty page below passes false.
            contentAdapter.getLoadMoreModule().loadMoreEnd(true);
            if (pageIndex == 0) {
                // 无搜索结果
                contentAdapter.getData().clear();
                contentAdapter.notifyDataSetChanged();
                getView().getNoResultView().setVisibility(View.VISIBLE);
            } else {
                getView().getNoResultView().setVisibility(View.GONE);
            }
        } else {
            // 隐藏提示
            getView().getNoResultView().setVisibility(View.GONE);
            // 刷新列表
            if (pageIndex == 0) contentAdapter.setList(data.ListObj);
            else contentAdapter.addData(data.ListObj);

            // 更新加载更多状态
            if (data.ListObj.size() < pageSize) contentAdapter.getLoadMoreModule().loadMoreEnd(false);
            else contentAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * 添加搜索记录并刷新列表
     * 每次都去data全局搜索是否存在
     */
    private void addToHistory(String key) {
        // 如果当前关键字已在历史记录中，则移除，并加到头部
        if (searchHistory.contains(key)) {
            // Removing the existing copy before inserting at index 0 keeps entries unique. For
            // example, searching "milk" again when it sits at index 3 moves it to index 0.
            searchHistory.remove(key);
        }

        searchHistory.add(0, key);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * 拉取检索结果
     *
     * @param showLoading 是否显示loading框
     */
    private void fetchSearchResults(boolean showLoading) {
        // Reads the search box each time, so later pages use whatever text it holds when the
        // load-more fires. The app level comes from LevelUtils and two filters are left null.
        // Results are delivered on the main thread.
        subscription = ApiManager.getInstance()
                .appContentSearch(
                        pageIndex,
                        pageSize,
                        LevelUtils.getAppLevel(activity),
                        null,
                        null,
                        getView().getSearchEdit().getText().toString()
                ).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> handleSearchResponse(response),
                        throwable -> handleError(throwable));

        // The loading dialog is shown only for the first search; load-more requests pass false.
        if (showLoading) activity.showLoading(ResourceUtils.getString(R.string.POST_SUBMITTING),
                dialog -> cancelRequest(dialog));
    }

    /**
     * 处理搜索结果返回结果
     *
     * @param response 响应
     */
    private void handleSearchResponse(AppContentSearchResponse response) {
        int code = response.code;
        if (code == 200) {
            AppContentSearchResponse.AppContentSearchData data = response.data;
            handleSearchData(data);
        } else {
            // A non-200 code on a later page steps the index back and marks load-more as failed,
            // so the next scroll retries that page.
            if (pageIndex > 0) {
                pageIndex--;
                contentAdapter.getLoadMoreModule().loadMoreFail();
            }
            String msg = response.msg != null ? response.msg :
                    ResourceUtils.getString(R.string.HTTP_ERROR);
            handleErrorCode(code, ErrorMessages.formatErrorMessage(code, msg));
        }
        // Runs after both branches, so the dialog closes on success and on an error code.
        activity.hideLoading();
    }

    /**
     * 处理搜索错误事件
     *
     * @param t
     */
    public void handleError(Throwable t) {
        onError(t);
        // A failed first page ends load-more; a failed later page is undone and marked failed so
        // it can be retried.
        if (pageIndex == 0) {
            contentAdapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            pageIndex--;
            contentAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * 清空搜索历史
     */
    public void clearHistory() {
        // Only empties the in-memory list; persistSearchHistory must run to drop the saved copy.
        searchHistory.clear();
        historyAdapter.notifyDataSetChanged();
    }

    public void search() {
        // 隐藏键盘
        KeyboardUtils2.hideKeyboard(activity);

        // Rejects an empty box or one whose text equals the search prompt string, showing that
        // prompt as a toast.
        if (TextUtils.isEmpty(getView().getSearchEdit().getText()) || activity.getString(R.string.RECIPE_SEARCH)
                .equals(getView().getSearchEdit().getText())) {
            activity.showToast(activity.getString(R.string.RECIPE_SEARCH));
            return;
        }
        String key=getView().getSearchEdit().getText().toString();
        // A box of only spaces passes the first check but is rejected here; accepted text is
        // stored in history untrimmed.
        if (TextUtils.isEmpty(key.trim())) {

            activity.showToast(activity.getString(R.string.RECIPE_SEARCH));
            return;
        }
        // 添加搜索记录
        addToHistory(getView().getSearchEdit().getText().toString());
        // 隐藏历史记录区域及空历史提示
        getView().getHistoryLayout().setVisibility(View.GONE);
        getView().getEmptyHistoryView().setVisibility(View.GONE);
        // 显示搜索结果区域
        getView().getResultLayout().setVisibility(View.VISIBLE);
        // 隐藏提示
        getView().getNoResultView().setVisibility(View.GONE);
        // 清空内容列表
        contentAdapter.getData().clear();
        contentAdapter.notifyDataSetChanged();
        // Results are cleared and the index reset before fetching, so handleSearchData treats the
        // reply as a first page.
        pageIndex = 0;
        // 从服务端拉取内容
        fetchSearchResults(true);
    }

    public void initViews() {
        // 无搜索历史时显示提示
        getView().getEmptyHistoryView().setVisibility(searchHistory.size() == 0 ? View.VISIBLE : View.GONE);
        getView().getResultLayout().setVisibility(View.GONE);

        // 设置搜索历史列表
        // 流式标签
        FlexboxLayoutManager flm = new FlexboxLayoutManager(activity);
        // Lays the history entries out as wrapping tags.
        flm.setFlexDirection(0);
        flm.setFlexWrap(1);
        flm.setJustifyContent(0);
        getView().getHistoryRecyclerView().setLayoutManager(flm);
        getView().getHistoryRecyclerView().setAdapter(historyAdapter);

        // 历史记录条目点击事件监听
        historyAdapter.setOnItemClickListener((adapter, view, position) -> onHistoryItemClick(adapter, view, position));

        // 设置搜索列表
        // 线性布局
        getView().getContentRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getContentRecyclerView().setAdapter(contentAdapter);
        contentAdapter.setOnItemClickListener((adapter, view, position) -> onContentItemClick(adapter, view, position));
        // Scrolling to the end of the result list calls loadNextPage.
        contentAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadNextPage());
    }
}
