/*
 * Binds the views of the car-control install screen to a CarControlInstallActivity's fields and
 * routes clicks on its return icon and manage bar to the activity's onViewClicked. The constructor
 * looks up each view by id under a root view, casts it to the field's type and stores it on the
 * activity. unbind later nulls those fields and detaches both click listeners. The fields are
 * usable only between construction and the single allowed unbind.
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

public class CarControlInstallActivity_ViewBinding implements Unbinder {
  /**
   * A null here marks the binding as released; unbind nulls it first, so a second call throws.
   */
  private CarControlInstallActivity target;

  /**
   * The two clickable views are kept here, as well as on the activity, so unbind can still remove
   * their listeners after the activity's fields are nulled.
   */
  private View ivReturnTopbarFragmentCarControlView;
  private View rlTopbarManageFragmentCarControlView;

  @UiThread
  public CarControlInstallActivity_ViewBinding(CarControlInstallActivity target) {
    // Searches from the window's decor view, so the activity must have set its content view first
    // or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarControlInstallActivity_ViewBinding(final CarControlInstallActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, with this field-and-method text in the
    // message, when the id is absent under source. A layout missing the view therefore fails at
    // bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.iv_return_topbar_fragment_car_control, "field 'mIvReturnTopbarFragmentCarControl' and method 'onViewClicked'");
    target.mIvReturnTopbarFragmentCarControl = Utils.castView(view, R.id.iv_return_topbar_fragment_car_control, "field 'mIvReturnTopbarFragmentCarControl'", ImageView.class);
    ivReturnTopbarFragmentCarControlView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before it re-enables itself on
    // the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Combines lookup and cast; a view of another class under this id throws IllegalStateException
    // here instead of failing later.
    target.mTvTitleTopbarFragmentCarControl = Utils.findRequiredViewAsType(source, R.id.tv_title_topbar_fragment_car_control, "field 'mTvTitleTopbarFragmentCarControl'", TextView.class);
    target.mIvAddTopbarFragmentCarControl = Utils.findRequiredViewAsType(source, R.id.iv_add_topbar_fragment_car_control, "field 'mIvAddTopbarFragmentCarControl'", ImageView.class);
    target.mIvModifyTopbarFragmentCarControl = Utils.findRequiredViewAsType(source, R.id.iv_modify_topbar_fragment_car_control, "field 'mIvModifyTopbarFragmentCarControl'", TextView.class);
    target.mIvMingxiTopbarFragmentCarControl = Utils.findRequiredViewAsType(source, R.id.iv_mingxi_topbar_fragment_car_control, "field 'mIvMingxiTopbarFragmentCarControl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_topbar_manage_fragment_car_control, "field 'mRlTopbarManageFragmentCarControl' and method 'onViewClicked'");
    target.mRlTopbarManageFragmentCarControl = Utils.castView(view, R.id.rl_topbar_manage_fragment_car_control, "field 'mRlTopbarManageFragmentCarControl'", RelativeLayout.class);
    rlTopbarManageFragmentCarControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mListviewCarControlInstallActivity = Utils.findRequiredViewAsType(source, R.id.listview_car_control_install_activity, "field 'mListviewCarControlInstallActivity'", ListView.class);
    target.mSrCarControlInstallActivity = Utils.findRequiredViewAsType(source, R.id.sr_car_control_install_activity, "field 'mSrCarControlInstallActivity'", SuperRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarControlInstallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvReturnTopbarFragmentCarControl = null;
    target.mTvTitleTopbarFragmentCarControl = null;
    target.mIvAddTopbarFragmentCarControl = null;
    target.mIvModifyTopbarFragmentCarControl = null;
    target.mIvMingxiTopbarFragmentCarControl = null;
    target.mRlTopbarManageFragmentCarControl = null;
    target.mListviewCarControlInstallActivity = null;
    target.mSrCarControlInstallActivity = null;

    // Removing the listeners releases the anonymous classes that capture the activity.
    ivReturnTopbarFragmentCarControlView.setOnClickListener(null);
    ivReturnTopbarFragmentCarControlView = null;
    rlTopbarManageFragmentCarControlView.setOnClickListener(null);
    rlTopbarManageFragmentCarControlView = null;
  }
}
