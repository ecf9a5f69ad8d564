/*
 * Shows an album list for the stored default class through SchoolActivityAlbumPresenter, using the
 * same layout, refresh setup, receiver and EventBus wiring as SchoolActivityAllListFragment.
 * Loading is lazy: loadData does nothing, and onLazyLoad fetches the first page only while the
 * presenter holds no albums. Pull-to-refresh and load-more go to the presenter's first-page and
 * next-page calls. EventBus messages refresh the list, load uploading albums, or update one album
 * in place.
 */
package com.syderio.mybaby.ui.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.contract.CategoryListViews3;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.receiver.TimerBroadCastReceiver;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.SchoolActivityAlbumPresenter;
import com.syderio.mybaby.widget.MaskPopupWindow;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolActivityMineListFragment extends BaseFragment<CategoryListViews3, SchoolActivityAlbumPresenter>
    implements CategoryListViews3 {

  @BindView(R.id.refreshLayout2)
  RefreshLayout swipeRefreshLayout;
  @BindView(R.id.recycle_view)
  RecyclerView recycleView;
  @BindView(R.id.check_back)
  ImageView imageView;
  @BindView(R.id.title_name)
  TextView textView;
  private IntentFilter timeFilter;
  private TimerBroadCastReceiver timeReceiver;
  /**
   * WeChat API handle created in initView and passed into the first-page load.
   */
  private IWXAPI wxApi;


  @Override
  public RecyclerView getRecyclerView() {
    return recycleView;
  }


  /**
   * 得到刷新布局
   *
   * @return 刷新布局
   */
  @Override
  public RefreshLayout getRefreshLayout() {
    return swipeRefreshLayout;
  }

  @Override
  public ImageView getImageView() {
    return imageView;
  }

  @Override
  public TextView getTextView1() {
    return textView;
  }

  /**
   * 初始化界面
   *
   * @param view 根布局
   */
  @Override
  public void initView(View view) {
    // Created before the lazy load, which reads wxApi.
    wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
    swipeRefreshLayout.setEnableAutoLoadMore(true);
    recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));

    swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        presenter.loadNextPage();
      }

      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads the first page through the presenter.
        presenter.reloadFirstPage();
      }
    });
    // EventBus throws if one subscriber registers twice, so repeated registration is guarded.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    registerTimeReceiver();
  }

  /**
   * 初始化presenter
   *
   * @return 该View的presenter
   */
  @Override
  protected SchoolActivityAlbumPresenter createPresenter() {
    return new SchoolActivityAlbumPresenter((BaseActivity) getActivity());
  }

  /**
   * Fetches only when the presenter's album count is 0, passing 5 and 1 where the other list
   * passes -1 and 0. Once any album is loaded, later calls do nothing.
   */
  public void loadInitialData() {
    if (presenter.getAlbumCount() == 0) {
      presenter.loadAlbums(true, 5, SPUtils.getInstance().getString("defaultClassID"), "", "", "", wxApi, 1);
    }
  }

  @Override
  protected int getLayoutId() {
    // Inflates SchoolActivityAllListFragment's layout, so both lists find the same four view ids.
    return R.layout.fragment_school_activity_all_list;
  }


  /**
   * Starts a refresh from code, which reaches the onRefresh listener and reloads the first page.
   */
  public void finishRefresh() {
    swipeRefreshLayout.autoRefresh();
  }

  //注册时间
  public void registerTimeReceiver() {
    // Creates a new receiver for clock, timezone and connectivity broadcasts. Any exception, for
    // example from a null activity, is swallowed and leaves nothing registered.
    try {
      timeFilter = new IntentFilter();
      timeFilter.addAction(Intent.ACTION_TIME_TICK);
      timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
      timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
      timeFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
      timeReceiver = new TimerBroadCastReceiver();
      getActivity().registerReceiver(timeReceiver, timeFilter);
    } catch (Exception e) {
    }
  }

  //注销时间注册
  @Override
  public void onDestroy() {
    // Unregistration runs before super.onDestroy; the exception thrown for a receiver that was
    // never registered is ignored.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    try {
      getActivity().unregisterReceiver(timeReceiver);
    } catch (Exception e) {
    }
    super.onDestroy();

  }

  /**
   * Does nothing; the first fetch happens in onLazyLoad instead.
   */
  @Override
  public void loadData() {

  }

  @Override
  public void onLazyLoad() {
    loadInitialData();
  }


  /**
   * Code 30006 restarts the refresh and 30021 loads uploading albums. Code 20054 applies here only
   * with count 1, the count the other list ignores, and updates the album at the event's position.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(MessageEvent messageEvent) {
    if (messageEvent.getMessage() == 30006) {
      swipeRefreshLayout.autoRefresh();
    } else if (messageEvent.getMessage() == 30021) {
      presenter.loadUploadingAlbums();
    } else if (messageEvent.getMessage() == 20054 && 1 == messageEvent.getMessageCount()) {
      presenter.updateAlbum(messageEvent.getAlbumBean(), messageEvent.getMessagePosition());
    }
  }

  /**
   * Both title getters return the same TextView.
   */
  @Override
  public TextView getTextView2() {
    return textView;
  }

  /**
   * No category popup exists here, so callers receive null.
   */
  @Override
  public MaskPopupWindow getCategoryView() {
    return null;
  }


}
