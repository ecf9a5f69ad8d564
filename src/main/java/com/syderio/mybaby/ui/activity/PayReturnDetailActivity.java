/*
 * Shows the refund detail of one order and lets the user submit it. initData takes the order from
 * the launching intent, either as a GetMyOrdersResponse.MyOrder under "order" or as a
 * MyOrderListObj under "order1", and gives both to the RefundPresenter. The activity never writes
 * text into its nine bound views itself; it only hands them out through the numbered TextGridViews
 * getters. The button bound as btn_pay calls presenter.submit().
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.MyOrderListObj;
import com.syderio.mybaby.model.response.GetMyOrdersResponse;
import com.syderio.mybaby.contract.TextGridViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.RefundPresenter;

public class PayReturnDetailActivity extends BaseActivity<TextGridViews, RefundPresenter>
    implements TextGridViews {

  @BindView(R.id.tv_amount)
  TextView tv_amount;

  @BindView(R.id.tv_name_1)
  TextView tv_name_1;

  @BindView(R.id.tv_name)
  TextView tv_name;

  @BindView(R.id.tv_order_amount)
  TextView tv_order_amount;

  @BindView(R.id.tv_order_num)
  TextView tv_order_num;

  @BindView(R.id.tv_pay_name)
  TextView tv_pay_name;

  @BindView(R.id.tv_pay_type)
  TextView tv_pay_type;

  @BindView(R.id.tv_pay_trader)
  TextView tv_pay_trader;

  @BindView(R.id.btn_pay)
  TextView btn_pay;

  /**
   * Either this or orderObj may be null after initData; the screen stays open as long as one of
   * them was supplied.
   */
  GetMyOrdersResponse.MyOrder myOrder;
  private MyOrderListObj orderObj;

  @Override
  public TextView getFirstTextView() {
    return tv_amount;
  }

  @Override
  public TextView getSecondTextView() {
    return tv_name_1;
  }

  @Override
  public void initData() {
    super.initData();
    myOrder = (GetMyOrdersResponse.MyOrder) getIntent().getSerializableExtra("order");
    orderObj=(MyOrderListObj) getIntent().getSerializableExtra("order1");
    // Finishes with a toast only when both extras are absent; otherwise both setters run, so the
    // presenter may receive one null argument.
    if (myOrder == null && orderObj == null) {
      ToastUtils.showShort("参数错误请检查");
      finish();
    } else {
      presenter.setRefundOrder(myOrder);
      presenter.setRefundListItem(orderObj);
    }
  }

  @Override
  public void initListener() {
    super.initListener();
    btn_pay.setOnClickListener(view -> onPayClick(view));
  }

  @Override
  public TextView getThirdTextView() {
    return tv_name;
  }

  @Override
  public void initView() {
    super.initView();
    setToolbarTitle(getString(R.string.text_orders_refund));
  }

  @Override
  public TextView getFourthTextView() {
    return btn_pay;
  }

  @Override public TextView getFifthTextView() {
    return tv_pay_name;
  }

  @Override public TextView getSixthTextView() {
    return tv_pay_type;
  }

  @Override public TextView getSeventhTextView() {
    return tv_order_num;
  }

  @Override public TextView getEighthTextView() {
    return tv_pay_trader;
  }

  @Override
  protected RefundPresenter createPresenter() {
    return new RefundPresenter(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.pay_return_detail_lst_item;
  }

  @Override
  public TextView getNinthTextView() {
    return tv_order_amount;
  }

  private void onPayClick(View view) {
    presenter.submit();
  }

}
