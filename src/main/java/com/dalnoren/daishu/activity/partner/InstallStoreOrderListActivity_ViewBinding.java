/*
 * Binds the views of InstallStoreOrderListActivity's layout into its fields and sends clicks on
 * the return arrow and the manage row to its onViewClicked. The constructor looks up, casts and
 * assigns each required view under a source root, keeping the two clickable views in their own
 * fields. unbind may run only once: it nulls the eight activity fields and then detaches those two
 * listeners.
 */
package com.dalnoren.daishu.activity.partner;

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

/**
 * ButterKnife.bind in the activity's onCreate creates this class and returns it as the Unbinder
 * handle for releasing these bindings.
 */
public class InstallStoreOrderListActivity_ViewBinding implements Unbinder {
  private InstallStoreOrderListActivity target;

  private View ivReturnTopbarFragmentCarControlView;

  private View rlTopbarManageFragmentCarControlView;

  /**
   * Searches the window's decor view, so it only works once setContentView has run. onCreate
   * ensures this by calling bind after setContentView.
   */
  @UiThread
  public InstallStoreOrderListActivity_ViewBinding(InstallStoreOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A lookup throws IllegalStateException when an id is absent from source or the view has another
   * class, so a layout edit shows up as a failure at bind time. The ListView and
   * SuperRefreshLayout get no listener here; the activity sets them up in initView.
   */
  @UiThread
  public InstallStoreOrderListActivity_ViewBinding(final InstallStoreOrderListActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_return_topbar_fragment_car_control, "field 'mIvReturnTopbarFragmentCarControl' and method 'onViewClicked'");
    target.mIvReturnTopbarFragmentCarControl = Utils.castView(view, R.id.iv_return_topbar_fragment_car_control, "field 'mIvReturnTopbarFragmentCarControl'", ImageView.class);
    ivReturnTopbarFragmentCarControlView = view;
    // The listener captures target and is debounced, so a quick second tap on either clickable
    // view is ignored until the posted re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are not clicked are found and cast by type in one call and are not kept in this
    // class.
    target.mTvTitleTopbarFragmentCarControl = Utils.findRequiredViewAsType(source, R.id.tv_title_topbar_fragment_car_control, "field 'mTvTitleTopbarFragmentCarControl'", TextView.class);
    target.mIvAddTopbarFragmentCarControl = Utils.findRequiredViewAsType(source, R.id.iv_add_topbar_fragment_car_control, "field 'mIvAddTopbarFragmentCarControl'", ImageView.class);
    target.mIvModifyTopbarFragmentCarControl = Utils.findRequiredViewAsType(source, R.id.iv_modify_topbar_fragment_car_control, "field 'mIvModifyTopbarFragmentCarControl'", TextView.class);
    target.mIvMingxiTopbarFragmentCarControl = Utils.findRequiredViewAsType(source, R.id.iv_mingxi_topbar_fragment_car_control, "field 'mIvMingxiTopbarFragmentCarControl'", TextView.class);
    // The whole manage row is clickable. Its listener is kept in
    // rlTopbarManageFragmentCarControlView so that unbind() can detach it.
    view = Utils.findRequiredView(source, R.id.rl_topbar_manage_fragment_car_control, "field 'mRlTopbarManageFragmentCarControl' and method 'onViewClicked'");
    target.mRlTopbarManageFragmentCarControl = Utils.castView(view, R.id.rl_topbar_manage_fragment_car_control, "field 'mRlTopbarManageFragmentCarControl'", RelativeLayout.class);
    rlTopbarManageFragmentCarControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mListviewInstallStoreOrderListActivity = Utils.findRequiredViewAsType(source, R.id.listview_install_store_order_list_activity, "field 'mListviewInstallStoreOrderListActivity'", ListView.class);
    target.mSrInstallStoreOrderListActivity = Utils.findRequiredViewAsType(source, R.id.sr_install_store_order_list_activity, "field 'mSrInstallStoreOrderListActivity'", SuperRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and then clearing the field makes a second unbind throw instead
    // of running again.
    InstallStoreOrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvReturnTopbarFragmentCarControl = null;
    target.mTvTitleTopbarFragmentCarControl = null;
    target.mIvAddTopbarFragmentCarControl = null;
    target.mIvModifyTopbarFragmentCarControl = null;
    target.mIvMingxiTopbarFragmentCarControl = null;
    target.mRlTopbarManageFragmentCarControl = null;
    target.mListviewInstallStoreOrderListActivity = null;
    target.mSrInstallStoreOrderListActivity = null;

    // Clearing the listeners drops the references to the activity that the views hold through the
    // anonymous listeners.
    ivReturnTopbarFragmentCarControlView.setOnClickListener(null);
    ivReturnTopbarFragmentCarControlView = null;
    rlTopbarManageFragmentCarControlView.setOnClickListener(null);
    rlTopbarManageFragmentCarControlView = null;
  }
}
