/*
 * Looks up each view that RepairCarModeActivity declares by id, casts it, and stores it in the
 * activity's fields. Three of those views also get click listeners that forward to onViewClicked.
 * The one-argument constructor searches from the window's decor view. unbind clears the fields and
 * the listeners, and it may run only once.
 */
package com.dalnoren.daishu.activity.ControlCar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnoren.daishu.R;

public class RepairCarModeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null after that marks the binding as cleared.
   */
  private RepairCarModeActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View ivReturnTopbarView;
  private View rlTopbarManageView;
  private View ivModeView;

  @UiThread
  public RepairCarModeActivity_ViewBinding(RepairCarModeActivity target) {
    // Ids are searched in the whole window, so setContentView must already have run, as it does in
    // the activity's onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairCarModeActivity_ViewBinding(final RepairCarModeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_return_topbar_fragment_car_control, "field 'mIvReturnTopbarFragmentCarControl' and method 'onViewClicked'");
    // castView fails if the found view is not an ImageView.
    target.mIvReturnTopbarFragmentCarControl = Utils.castView(view, R.id.iv_return_topbar_fragment_car_control, "field 'mIvReturnTopbarFragmentCarControl'", ImageView.class);
    ivReturnTopbarView = view;
    // The debouncing listener drops repeated clicks in quick succession, so one burst of taps on
    // the mode image leads to a single onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call.
    target.mTvTitleTopbarFragmentCarControl = Utils.findRequiredViewAsType(source, R.id.tv_title_topbar_fragment_car_control, "field 'mTvTitleTopbarFragmentCarControl'", TextView.class);
    target.mIvAddTopbarFragmentCarControl = Utils.findRequiredViewAsType(source, R.id.iv_add_topbar_fragment_car_control, "field 'mIvAddTopbarFragmentCarControl'", ImageView.class);
    target.mIvModifyTopbarFragmentCarControl = Utils.findRequiredViewAsType(source, R.id.iv_modify_topbar_fragment_car_control, "field 'mIvModifyTopbarFragmentCarControl'", TextView.class);
    target.mIvMingxiTopbarFragmentCarControl = Utils.findRequiredViewAsType(source, R.id.iv_mingxi_topbar_fragment_car_control, "field 'mIvMingxiTopbarFragmentCarControl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_topbar_manage_fragment_car_control, "field 'mRlTopbarManageFragmentCarControl' and method 'onViewClicked'");
    target.mRlTopbarManageFragmentCarControl = Utils.castView(view, R.id.rl_topbar_manage_fragment_car_control, "field 'mRlTopbarManageFragmentCarControl'", RelativeLayout.class);
    rlTopbarManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvLogoRepairCarModeActivity = Utils.findRequiredViewAsType(source, R.id.iv_logo_repair_car_mode_activity, "field 'mIvLogoRepairCarModeActivity'", ImageView.class);
    target.mTvCarNumRepairCarModeActivity = Utils.findRequiredViewAsType(source, R.id.tv_car_num_repair_car_mode_activity, "field 'mTvCarNumRepairCarModeActivity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_mode_repair_car_mode_activity, "field 'mIvModeRepairCarModeActivity' and method 'onViewClicked'");
    target.mIvModeRepairCarModeActivity = Utils.castView(view, R.id.iv_mode_repair_car_mode_activity, "field 'mIvModeRepairCarModeActivity'", ImageView.class);
    ivModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvExplainRepairCarModeActivity = Utils.findRequiredViewAsType(source, R.id.tv_explain_repair_car_mode_activity, "field 'mTvExplainRepairCarModeActivity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairCarModeActivity target = this.target;
    // A second unbind throws here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding no longer holds the activity.
    this.target = null;

    target.mIvReturnTopbarFragmentCarControl = null;
    target.mTvTitleTopbarFragmentCarControl = null;
    target.mIvAddTopbarFragmentCarControl = null;
    target.mIvModifyTopbarFragmentCarControl = null;
    target.mIvMingxiTopbarFragmentCarControl = null;
    target.mRlTopbarManageFragmentCarControl = null;
    target.mIvLogoRepairCarModeActivity = null;
    target.mTvCarNumRepairCarModeActivity = null;
    target.mIvModeRepairCarModeActivity = null;
    target.mTvExplainRepairCarModeActivity = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity.
    ivReturnTopbarView.setOnClickListener(null);
    ivReturnTopbarView = null;
    rlTopbarManageView.setOnClickListener(null);
    rlTopbarManageView = null;
    ivModeView.setOnClickListener(null);
    ivModeView = null;
  }
}
