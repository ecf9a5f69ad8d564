/*
 * Loads a class's albums ten at a time, filtered by a tag key, and builds a row of tappable tag
 * labels above the list. The first album response triggers a one-time tag request, and its result
 * fills the view's LinearLayout with an "all" label followed by one label per tag. Tapping a label
 * goes back to page 0, recolors the labels and requests albums again with that tag's key. Request
 * and response handlers share pageIndex, tagKey, albums and pageAlbums, so pageIndex must be set
 * before requestAlbums is called.
 */
package com.syderio.mybaby.ui.presenter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.contract.RefreshInfoViews;
import com.syderio.mybaby.model.bean.AlbumBean;
import com.syderio.mybaby.model.bean.CustomKeyValue;
import com.syderio.mybaby.model.response.GetAlbumTagResponse;
import com.syderio.mybaby.model.response.GetPageClassAlbumResponse;
import com.syderio.mybaby.ui.adapter.SchoolActivityAlbumMainRecycleViewAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.CommentPopupView;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlbumTagPresenter extends BasePresenter<RefreshInfoViews> {
    /**
     * Accumulated items shown in the list; cleared when a page-0 response arrives and appended to
     * with each page.
     */
    ArrayList<AlbumBean> albums = new ArrayList<>();

    SchoolActivityAlbumMainRecycleViewAdapter albumAdapter;

    /**
     * The page most recently returned by the server, replaced on every successful response.
     */
    ArrayList<AlbumBean> pageAlbums = new ArrayList<>();

    /**
     * Created lazily in updateAlbumList, once a view with a recycler view exists.
     */
    CommentPopupView pageHelper;

    /**
     * Zero-based page sent to the server; loadNextPage raises it before the request, and
     * onAlbumsError lowers it again if that page fails.
     */
    int pageIndex = 0;

    /**
     * Current tag filter, reused by loadNextPage and reloadAlbums so paging keeps the same tag;
     * empty means no tag.
     */
    String tagKey = "";

    /**
     * Ensures the tags are requested only once, after the first album response.
     */
    boolean tagsLoaded = false;

    /**
     * Labels in display order: index 0 is the "all" label and index i+1 is tags[i], matching the
     * indexes used by highlightTag.
     */
    List<TextView> tagViews = new ArrayList<>();

    int selectedColor = Color.parseColor("#FF6F61");

    int normalColor = Color.parseColor("#666666");

    public AlbumTagPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Cancel callback for the loading dialog; it drops whichever request was last stored in the
     * shared subscription field.
     */
    private void cancelRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * Clears the tag filter by requesting page 0 with an empty key and showing the loading dialog.
     */
    private void onAllTagClick(View view) {
        pageIndex = 0;
        highlightTag(0);
        requestAlbums(true, "");
    }

    /**
     * Label positions are shifted by one because the "all" label takes position 0, so tags[2] is
     * highlighted at tagViews index 3.
     */
    private void onTagClick(int index, final List<CustomKeyValue> tags, View view) {
        pageIndex = 0;
        int selectedIndex = index + 1;
        highlightTag(selectedIndex);
        requestAlbums(true, tags.get(index).Key);
    }

    /**
     * Every label is reset to the normal color and only the one at selectedIndex gets the
     * highlight; an out-of-range index leaves all labels normal.
     */
    private void highlightTag(int selectedIndex) {
        for (int i = 0; i < tagViews.size(); i++) {
            tagViews.get(i).setTextColor(normalColor);
            if (selectedIndex == i) {
                tagViews.get(i).setTextColor(selectedColor);
            }
        }
    }

    /**
     * All labels share one LayoutParams with 17dp side margins. The "all" label starts highlighted
     * because the list first loads without a tag.
     */
    private void buildTagViews(List<CustomKeyValue> tags) {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER;
        param.setMargins(ResourceUtils.dp2px(17), 0, ResourceUtils.dp2px(17), 0);

        TextView allTagView = new TextView(activity);
        allTagView.setText("全部");
        allTagView.setTextColor(selectedColor);
        allTagView.setLayoutParams(param);
        getView().getLinearLayout().addView(allTagView);
        getView().getLinearLayout().invalidate();
        tagViews.add(allTagView);
        allTagView.setOnClickListener(view -> onAllTagClick(view));

        for (int i = 0; i < tags.size(); i++) {
            TextView textView = new TextView(activity);
            // A tag with a null name shows empty text instead of failing.
            textView.setText(tags.get(i).Name != null ? tags.get(i).Name : "");
            textView.setTextColor(normalColor);
            textView.setLayoutParams(param);
            getView().getLinearLayout().addView(textView);
            getView().getLinearLayout().invalidate();
            tagViews.add(textView);
            // The loop index is copied to a final local so each click listener keeps its own tag
            // position.
            final int index = i;
            textView.setOnClickListener(view -> onTagClick(index, tags, view));
        }
    }

    /**
     * Hides the loading dialog that the first album response left open, and builds labels only
     * when the code is 200.
     */
    private void onTagsResponse(GetAlbumTagResponse response) {
        int status = response.code;
        activity.hideLoading();

        if (status != 200) {
            handleErrorCode(status, ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.str_error_service) : response.msg));
            return;
        }

        buildTagViews(response.data);
    }

    /**
     * Stores into the shared subscription field, so a later cancelRequest call cancels this tag
     * request.
     */
    public void requestTags() {
        subscription = ApiManager.getInstance().getAlbumTag()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onTagsResponse(response), this::handleError);
    }

    /**
     * Stops if the view is gone. On the first response the loading dialog stays open while tags
     * load, and onTagsResponse closes it; later responses close it here.
     */
    private void onAlbumsResponse(GetPageClassAlbumResponse response) {
        int status = response.code;
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (tagsLoaded == false) {
            tagsLoaded = true;
            requestTags();
        }else {
            activity.hideLoading();
        }

        if (status != 200) {
            handleErrorCode(status, ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.str_error_service) : response.msg));
            return;
        }

        // Page 0 is a fresh load, so old items are cleared before the new page is added.
        if (pageIndex == 0) {
            //刷新操作
            if (albums != null && albums.size() > 0) {
                albums.clear();
            }
            if (pageAlbums != null && pageAlbums.size() > 0) {
                pageAlbums.clear();
            }
        }
        pageAlbums = response.data.ListObj;
        updateAlbumList();
    }

    /**
     * Rolls back a failed load-more so the next attempt asks for the same page, and refreshes the
     * list to end its loading state.
     */
    private void onAlbumsError(Throwable error) {
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (pageIndex > 0) {
            pageIndex -= 1;
            getView().getRecyclerView().notifyData();
        }
        handleError(error);
    }

    /**
     * Continues with the current tag; the request reads the page number that was just incremented.
     */
    public void loadNextPage() {
        pageIndex += 1;
        requestAlbums(false, tagKey);
    }

    /**
     * Reloads page 0 with the current tag, without the loading dialog, as a pull-to-refresh.
     */
    public void reloadAlbums() {
        pageIndex = 0;
        requestAlbums(false, tagKey);
    }

    /**
     * A page of exactly 10 may have more after it, and fewer means the end. Example: page 0
     * returns 10, so load-more is on; page 1 returns 4, giving 14 items with load-more off. A page
     * larger than 10 matches no branch and is ignored.
     */
    public void updateAlbumList() {
        if (pageHelper == null) {
            pageHelper = new CommentPopupView(activity, getView().getRecyclerView());
        }

        // An empty first page shows the image and text placeholders and hides the swipe layout.
        if (pageIndex == 0) {
            //刷新操作
            if (pageAlbums == null || pageAlbums.size() == 0) {
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView().setVisibility(View.VISIBLE);
                getView().getSwipeRefreshLayout().setVisibility(View.GONE);
            } else if (pageAlbums.size() < 10) {
                getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                getView().getImageView().setVisibility(View.GONE);
                getView().getTextView().setVisibility(View.GONE);
                getView().getRecyclerView().setLoadMoreEnable(false);
                albums.addAll(pageAlbums);
                getView().getRecyclerView().setAdapter(albumAdapter);
            } else if (pageAlbums.size() == 10) {
                getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                getView().getImageView().setVisibility(View.GONE);
                getView().getTextView().setVisibility(View.GONE);

                getView().getRecyclerView().setLoadMoreEnable(true);
                albums.addAll(pageAlbums);
                getView().getRecyclerView().setAdapter(albumAdapter);
            }
        } else {
            //加载操作
            if (pageAlbums == null || pageAlbums.size() == 0) {
                getView().getRecyclerView().setLoadMoreEnable(false);
            } else if (pageAlbums.size() < 10) {
                getView().getRecyclerView().setLoadMoreEnable(false);
                albums.addAll(pageAlbums);
            } else if (pageAlbums.size() == 10) {
                getView().getRecyclerView().setLoadMoreEnable(true);
                albums.addAll(pageAlbums);
            }
            getView().getRecyclerView().notifyData();
        }
    }

    /**
     * Saves the key for paging, then asks for page pageIndex of 10 albums for the class id stored
     * under "defaultClassID". The dialog opens after subscribing, and cancelling it unsubscribes.
     */
    public void requestAlbums(boolean showLoading, String tagKey) {
        this.tagKey = tagKey.isEmpty() ? "" : tagKey;
        subscription = ApiManager.getInstance().getPageClassAlbum(
                SPUtils.getInstance().getString("defaultClassID"),
                pageIndex,
                10,
                tagKey
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onAlbumsResponse(response), err -> onAlbumsError(err));
        if (showLoading) {
            activity.showLoading(ResourceUtils.getString(R.string.str_loading), dialog->cancelRequest(dialog));
        }

    }

}
