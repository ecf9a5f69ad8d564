/*
 * Shows the payment records screen as a ViewPager with a SmartTabLayout holding one tab, a
 * PayRecordFragment titled with text_orders. When a result for request 1094 comes back with
 * RESULT_OK, it moves the pager and posts a MessageEvent(1094) on the default EventBus.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.ui.fragment.PayRecordFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import org.greenrobot.eventbus.EventBus;

public class PaymentRecordsMainActivity extends BaseActivity {

  @BindView(R.id.viewpager)
  ViewPager viewPager;

  @BindView(R.id.viewpagertab)
  SmartTabLayout smartTabLayout;

  @Override protected int getLayoutId() {
    return R.layout.activity_payment_records_main;
  }

  @Override public void initView() {
    setToolbarTitle(getString(R.string.text_payment_records));

    // FragmentPagerItem.of stores the fragment class, and the adapter creates the fragment from
    // it.
    FragmentPagerItems pages = new FragmentPagerItems(this);
    pages.add(FragmentPagerItem.of(getString(R.string.text_orders), PayRecordFragment.class));

    FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
        getSupportFragmentManager(), pages);
    viewPager.setAdapter(adapter);
    // The tab strip reads its titles from the pager's adapter, so the adapter is set first.
    smartTabLayout.setViewPager(viewPager);

  }

  /**
   * There is no presenter here; the page list is built directly in initView.
   */
  @Override protected BasePresenter createPresenter() {
    return null;
  }

  @Override public void initListener() {

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 切换到支付记录页并通知刷新
    if (requestCode == 1094 && resultCode == RESULT_OK) {
      // Skips both the page switch and the event when the pager is not bound.
      if (viewPager != null) {
        viewPager.setCurrentItem(1);
        // Any EventBus subscriber to MessageEvent can use the 1094 code to refresh.
        EventBus.getDefault().post(new MessageEvent(1094));
      }
    }
  }

  @Override protected void onResume() {
    super.onResume();
  }
}
