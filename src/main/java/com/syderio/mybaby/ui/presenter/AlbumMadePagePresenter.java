/*
 * Loads an album's pages over the network and binds them to the view's ViewPager through a new
 * AlbumMadePhotoPagerAdapter. It keeps the previous and next buttons and the page-index label in
 * step with the selected page. loadPages starts the request on an IO thread and hands the response
 * to onPagesLoaded on the main thread, which replaces pages, pageCount and pagerAdapter together.
 * hasPhotoAt, setPhotoAt, getPageCount and getPageIndex read that shared state, so they report
 * nothing useful until a load has succeeded.
 */
package com.syderio.mybaby.ui.presenter;

import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.AlbumMadePage;
import com.syderio.mybaby.model.response.GetAlbumModePageResponse;
import com.syderio.mybaby.contract.PageChangeListener;
import com.syderio.mybaby.contract.SwipePagerViews;
import com.syderio.mybaby.ui.adapter.AlbumMadePhotoPagerAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlbumMadePagePresenter extends BasePresenter<SwipePagerViews> {

	/**
	 * 页数
	 */
	private int pageCount;
	/**
	 * 页列表
	 */
	private ArrayList<AlbumMadePage> pages;
	/**
	 * 跟page有关的适配器
	 */
	private AlbumMadePhotoPagerAdapter pagerAdapter;

	public AlbumMadePagePresenter(BaseActivity context) {
		super(context);
		pages = new ArrayList<>();
		pagerAdapter = null;
	}

	/**
	 * 如果view为空，不执行操作，否则就处理错误对应的操作
	 */
	private void onLoadError(Throwable e) {
		// A result can arrive after the view has been detached; in that case the error is dropped
		// instead of being passed to onError.
		if (getView() == null) {
			return;
		}

		onError(e);
	}

	/**
	 * 取消Rxjava对象的订阅
	 */
	private void onCancelRequest(LoadingDialog dialog) {
		// Unsubscribes whatever request is currently held in subscription, so its callbacks no
		// longer run once the loading dialog is cancelled.
		subscription.unsubscribe();
	}

	/**
	 * 清楚fragment状态
	 */
	private void clearFragmentState() {
		// Runs only when the pager already has an adapter, that is on a reload. Through reflection
		// it empties the support FragmentManager's "mAdded" list and "mActive" SparseArray, so
		// fragments of the earlier adapter are not left registered when the new one is set. Any
		// reflection failure, such as a missing field, is only printed and the load carries on.
		if (getView().getViewPager().getAdapter() != null) {
			Class<FragmentManager> fragmentManagerClass = (Class<FragmentManager>) activity.getSupportFragmentManager().getClass();
			try {
				Field mAdded = fragmentManagerClass.getDeclaredField("mAdded"); //mAdded是fragment所在Activity中保存fragment的List
				mAdded.setAccessible(true);
				ArrayList<Fragment> fragmentsMAdded = (ArrayList<Fragment>) mAdded.get(activity.getSupportFragmentManager());
				if (fragmentsMAdded != null) {
					fragmentsMAdded.clear();
				}

				Field mActive = fragmentManagerClass.getDeclaredField("mActive");
				mActive.setAccessible(true);
				SparseArray<Fragment> fragmentMActive = (SparseArray<Fragment>) mActive.get(activity.getSupportFragmentManager());
				if (fragmentMActive != null) {
					fragmentMActive.clear();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 判断网络请求状态，成功会初始化页数列表pages，以及翻页适配器对象pagerAdapter，以及上一页下一页按钮的状态
	 */
	private void onPagesLoaded(String albumId, String albumName, GetAlbumModePageResponse response) {
		int resultCode = response.code;

		// The loading dialog is dismissed before the view check, so it closes even when the view
		// has gone.
		activity.dismissDialog();

		if (getView() == null) {
			return;
		}

		if (resultCode == 200) {
			clearFragmentState();

			pages = response.data;
			// A null data list counts as zero pages; the adapter is still created and set, just
			// empty.
			pageCount = pages != null ? pages.size() : 0;
			pagerAdapter = new AlbumMadePhotoPagerAdapter(activity.getSupportFragmentManager(), pages, albumId, albumName);
			// The pager opens at the first page, so previous is hidden; with exactly one page next
			// is hidden too, while with more pages next keeps its current state.
			if (pages != null && pages.size() != 0) {
				getView().getPreviousButton().setVisibility(View.INVISIBLE);
				if (pages.size() == 1) {
					getView().getNextButton().setVisibility(View.INVISIBLE);
				}
			}

			getView().getViewPager().setAdapter(pagerAdapter);
			// The ViewPager keeps up to 20 pages on each side of the current one alive instead of
			// recreating them.
			getView().getViewPager().setOffscreenPageLimit(20);
			getView().getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrollStateChanged(int state) {
					// Do nothing
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
				{
				}

				@Override
				public void onPageSelected(int position) {
					getView().getPageIndexView().setText(pages != null ? pages.get(position).PageIndex : "");

					getView().getNextButton().setVisibility(View.VISIBLE);
					getView().getPreviousButton().setVisibility(View.VISIBLE);
					// Both buttons are first shown and then hidden at the ends: with 3 pages,
					// position 2 hides next, position 0 hides previous, and position 1 shows both.
					if (position == pages.size() - 1) {
						getView().getNextButton().setVisibility(View.INVISIBLE);
					}

					if (position == 0) {
						getView().getPreviousButton().setVisibility(View.INVISIBLE);
					}
				}
			});
		} else {
			handleErrorCode(resultCode, ErrorMessages.formatErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.service_error)));
		}
	}

	public boolean hasPhotoAt(int i) {
		// Returns false when nothing is loaded or i is at or past the adapter's count, e.g. i = 3
		// with 3 pages.
		return pagerAdapter != null && pagerAdapter.getCount() > i ? pagerAdapter.getItem(i).hasPhoto() : false;
	}

	public void setPhotoAt(int i, PageChangeListener context) {
		// Does nothing in the same cases where hasPhotoAt returns false.
		if (pagerAdapter != null && pagerAdapter.getCount() > i) {
			pagerAdapter.getItem(i).setPageChangeListener(context);
		}
	}

	/**
	 * 所有页都有图片（或没有页）时返回true
	 */
	public boolean allPagesHaveImages() {
		// A missing or empty page list counts as complete.
		if (pages == null || pages.size() == 0) {
			return true;
		}

		for (AlbumMadePage page : pages) {
			if (StringUtils.isEmpty(page.PageImg)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * 发送网络请求，可选带有加载对话框
	 */
	public void loadPages(boolean showLoading, String albumId, String albumName) {
		// The subscription is stored before the loading dialog is shown, so cancelling that dialog
		// unsubscribes this request.
		subscription = ApiManager.getInstance().getAlbumPages(albumId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> onPagesLoaded(albumId, albumName, response),
						this::onLoadError);

		if (showLoading) {
			activity.showLoading(ResourceUtils.getString(R.string.loading), dialog->onCancelRequest(dialog));
		}
	}

	public int getPageCount() {
		return pageCount;
	}

	public String getPageIndex(int i) {
		// Returns "" when no list is loaded; otherwise i must be a valid index into pages.
		return pages != null ? pages.get(i).PageIndex : "";
	}
}
