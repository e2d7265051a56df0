/*
 * Binds RechargeHistoryActivity's eight view fields to its layout. Clicks on the return icon and
 * the title are routed to the activity's onViewClicked(View). Only those two views get listeners,
 * so only they are also kept here, for unbind() to detach. unbind() nulls every bound field and
 * removes the two listeners, and it may be called only once.
 */
package com.dalnoren.daishu.activity.ControlCar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnoren.daishu.R;
import com.dalnoren.daishu.view.SuperRefreshLayout;

public class RechargeHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), and a second unbind() throws when it finds it null.
   */
  private RechargeHistoryActivity target;

  private View viewIvReturnTopbar;
  private View viewTvTitleTopbar;

  /**
   * Uses the window's decor view as the root, so it must run after the activity's content view is
   * set.
   */
  @UiThread
  public RechargeHistoryActivity_ViewBinding(RechargeHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id, or a view of the wrong class, throws at once with the quoted field name in the
   * message.
   */
  @UiThread
  public RechargeHistoryActivity_ViewBinding(final RechargeHistoryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_return_topbar_fragment_car_control, "field 'mIvReturnTopbarFragmentCarControl' and method 'onViewClicked'");
    target.mIvReturnTopbarFragmentCarControl = Utils.castView(view, R.id.iv_return_topbar_fragment_car_control, "field 'mIvReturnTopbarFragmentCarControl'", ImageView.class);
    viewIvReturnTopbar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title is clickable here as well, matching the two ids listed in the activity's @OnClick.
    view = Utils.findRequiredView(source, R.id.tv_title_topbar_fragment_car_control, "field 'mTvTitleTopbarFragmentCarControl' and method 'onViewClicked'");
    target.mTvTitleTopbarFragmentCarControl = Utils.castView(view, R.id.tv_title_topbar_fragment_car_control, "field 'mTvTitleTopbarFragmentCarControl'", TextView.class);
    viewTvTitleTopbar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvAddTopbarFragmentCarControl = Utils.findRequiredViewAsType(source, R.id.iv_add_topbar_fragment_car_control, "field 'mIvAddTopbarFragmentCarControl'", ImageView.class);
    target.mIvModifyTopbarFragmentCarControl = Utils.findRequiredViewAsType(source, R.id.iv_modify_topbar_fragment_car_control, "field 'mIvModifyTopbarFragmentCarControl'", TextView.class);
    target.mIvMingxiTopbarFragmentCarControl = Utils.findRequiredViewAsType(source, R.id.iv_mingxi_topbar_fragment_car_control, "field 'mIvMingxiTopbarFragmentCarControl'", TextView.class);
    target.mRlTopbarManageFragmentCarControl = Utils.findRequiredViewAsType(source, R.id.rl_topbar_manage_fragment_car_control, "field 'mRlTopbarManageFragmentCarControl'", RelativeLayout.class);
    // The list and the refresh layout are plain fields. The activity attaches the adapter and the
    // refresh listener itself, in initData.
    target.mListviewRechargeHistory = Utils.findRequiredViewAsType(source, R.id.listview_recharge_history, "field 'mListviewRechargeHistory'", ListView.class);
    target.mSrRechargeHistory = Utils.findRequiredViewAsType(source, R.id.sr_recharge_history, "field 'mSrRechargeHistory'", SuperRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeHistoryActivity target = this.target;
    // Throws on a second call, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eight fields set by the constructor are nulled, whether or not they had a listener.
    target.mIvReturnTopbarFragmentCarControl = null;
    target.mTvTitleTopbarFragmentCarControl = null;
    target.mIvAddTopbarFragmentCarControl = null;
    target.mIvModifyTopbarFragmentCarControl = null;
    target.mIvMingxiTopbarFragmentCarControl = null;
    target.mRlTopbarManageFragmentCarControl = null;
    target.mListviewRechargeHistory = null;
    target.mSrRechargeHistory = null;

    // The listeners capture target, so removing them stops the views from keeping the activity
    // reachable.
    viewIvReturnTopbar.setOnClickListener(null);
    viewIvReturnTopbar = null;
    viewTvTitleTopbar.setOnClickListener(null);
    viewTvTitleTopbar = null;
  }
}
