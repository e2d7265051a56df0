/*
 * Connects AccountBalanceActivity to its layout by finding each view by id, checking its type and
 * storing it in the activity's matching field. The five clickable views also get listeners that
 * forward to the activity's onViewClicked. References to those five views are kept so unbind can
 * later detach their listeners, null every bound field on the activity and drop the activity
 * reference. After unbind the object cannot be reused, and a second unbind call throws.
 */
package com.dalnoren.daishu.activity.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnoren.daishu.R;

public class AccountBalanceActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here marks the binding as already released.
   */
  private AccountBalanceActivity target;

  /**
   * Kept only so unbind can remove the listeners these views were given; display-only views need
   * no such field.
   */
  private View returnView;
  private View modifyView;
  private View shouyimingxiView;
  private View tixianjiluView;
  private View tixianView;

  @UiThread
  public AccountBalanceActivity_ViewBinding(AccountBalanceActivity target) {
    // With no explicit root, lookups search the activity window's decor view, so the content view
    // must already be set, as onCreate does by calling setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountBalanceActivity_ViewBinding(final AccountBalanceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this description when the id is absent
    // from the layout, and castView fails the same way when the view is not of the declared class.
    view = Utils.findRequiredView(source, R.id.iv_return_topbar_fragment_car_control, "field 'mIvReturnTopbarFragmentCarControl' and method 'onViewClicked'");
    target.mIvReturnTopbarFragmentCarControl = Utils.castView(view, R.id.iv_return_topbar_fragment_car_control, "field 'mIvReturnTopbarFragmentCarControl'", ImageView.class);
    returnView = view;
    // DebouncingOnClickListener drops any click that arrives before the main thread runs the
    // re-enable step posted after the previous click, so a quick double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvTitleTopbarFragmentCarControl = Utils.findRequiredViewAsType(source, R.id.tv_title_topbar_fragment_car_control, "field 'mTvTitleTopbarFragmentCarControl'", TextView.class);
    target.mIvAddTopbarFragmentCarControl = Utils.findRequiredViewAsType(source, R.id.iv_add_topbar_fragment_car_control, "field 'mIvAddTopbarFragmentCarControl'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_modify_topbar_fragment_car_control, "field 'mIvModifyTopbarFragmentCarControl' and method 'onViewClicked'");
    // Bound as a TextView to match the activity field's declared type; a layout with a view of
    // another class under this id would fail the cast.
    target.mIvModifyTopbarFragmentCarControl = Utils.castView(view, R.id.iv_modify_topbar_fragment_car_control, "field 'mIvModifyTopbarFragmentCarControl'", TextView.class);
    modifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shouyimingxi_account_balance_activity, "field 'mTvShouyimingxiAccountBalanceActivity' and method 'onViewClicked'");
    target.mTvShouyimingxiAccountBalanceActivity = Utils.castView(view, R.id.tv_shouyimingxi_account_balance_activity, "field 'mTvShouyimingxiAccountBalanceActivity'", TextView.class);
    shouyimingxiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tixianjilu_account_balance_activity, "field 'mTvTixianjiluAccountBalanceActivity' and method 'onViewClicked'");
    target.mTvTixianjiluAccountBalanceActivity = Utils.castView(view, R.id.tv_tixianjilu_account_balance_activity, "field 'mTvTixianjiluAccountBalanceActivity'", TextView.class);
    tixianjiluView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Display-only views are looked up and type-checked in one step and get no listener.
    target.mLlTopAccountBalanceActivity = Utils.findRequiredViewAsType(source, R.id.ll_top_account_balance_activity, "field 'mLlTopAccountBalanceActivity'", LinearLayout.class);
    target.mIvBgAccountBalanceActivity = Utils.findRequiredViewAsType(source, R.id.iv_bg_account_balance_activity, "field 'mIvBgAccountBalanceActivity'", ImageView.class);
    target.mTvTixianAccountBalanceActivity = Utils.findRequiredViewAsType(source, R.id.tv_tixian_account_balance_activity, "field 'mTvTixianAccountBalanceActivity'", TextView.class);
    target.mRlCicleAccountBalanceActivity = Utils.findRequiredViewAsType(source, R.id.rl_cicle_account_balance_activity, "field 'mRlCicleAccountBalanceActivity'", RelativeLayout.class);
    target.mTvDanweiAccountBalanceActivity = Utils.findRequiredViewAsType(source, R.id.tv_danwei_account_balance_activity, "field 'mTvDanweiAccountBalanceActivity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_tixian_account_balance_activity, "field 'mBtnTixianAccountBalanceActivity' and method 'onViewClicked'");
    target.mBtnTixianAccountBalanceActivity = Utils.castView(view, R.id.btn_tixian_account_balance_activity, "field 'mBtnTixianAccountBalanceActivity'", Button.class);
    tixianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvLeijishouyiAccountBalanceActivity = Utils.findRequiredViewAsType(source, R.id.tv_leijishouyi_account_balance_activity, "field 'mTvLeijishouyiAccountBalanceActivity'", TextView.class);
    target.tv_leijishouyi_money_account_balance_activity = Utils.findRequiredViewAsType(source, R.id.tv_leijishouyi_money_account_balance_activity, "field 'tv_leijishouyi_money_account_balance_activity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountBalanceActivity target = this.target;
    // Reading and clearing target first makes a repeated unbind fail here, before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, any use of these fields in the activity meets null.
    target.mIvReturnTopbarFragmentCarControl = null;
    target.mTvTitleTopbarFragmentCarControl = null;
    target.mIvAddTopbarFragmentCarControl = null;
    target.mIvModifyTopbarFragmentCarControl = null;
    target.mTvShouyimingxiAccountBalanceActivity = null;
    target.mTvTixianjiluAccountBalanceActivity = null;
    target.mLlTopAccountBalanceActivity = null;
    target.mIvBgAccountBalanceActivity = null;
    target.mTvTixianAccountBalanceActivity = null;
    target.mRlCicleAccountBalanceActivity = null;
    target.mTvDanweiAccountBalanceActivity = null;
    target.mBtnTixianAccountBalanceActivity = null;
    target.mTvLeijishouyiAccountBalanceActivity = null;
    target.tv_leijishouyi_money_account_balance_activity = null;

    // Each anonymous listener holds target, so removing them keeps the views from holding the
    // activity reachable.
    returnView.setOnClickListener(null);
    returnView = null;
    modifyView.setOnClickListener(null);
    modifyView = null;
    shouyimingxiView.setOnClickListener(null);
    shouyimingxiView = null;
    tixianjiluView.setOnClickListener(null);
    tixianjiluView = null;
    tixianView.setOnClickListener(null);
    tixianView = null;
  }
}
