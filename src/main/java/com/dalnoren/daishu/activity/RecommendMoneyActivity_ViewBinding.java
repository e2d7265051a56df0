/*
 * Connects RecommendMoneyActivity to its layout. The constructor finds each view by id under a
 * root view, casts it to its field's type and assigns it; the back arrow and the manage row also
 * get debounced click listeners that forward to `onViewClicked`. Both clickable views are kept so
 * that `unbind` can detach their listeners after it clears every field.
 */
package com.dalnoren.daishu.activity;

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

public class RecommendMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind`, which is how a second `unbind` call is detected.
   */
  private RecommendMoneyActivity target;

  /**
   * Kept only so `unbind` can remove the click listeners these views hold.
   */
  private View ivReturnView;
  private View rlTopbarManageView;

  @UiThread
  public RecommendMoneyActivity_ViewBinding(RecommendMoneyActivity target) {
    // Uses the window's decor view as the root, so lookups search the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendMoneyActivity_ViewBinding(final RecommendMoneyActivity target, View source) {
    this.target = target;

    View view;
    // `findRequiredView` throws when the id is absent; the description string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.iv_return_topbar_fragment_car_control, "field 'mIvReturnTopbarFragmentCarControl' and method 'onViewClicked'");
    // `castView` throws when the found view is not the field's type.
    target.mIvReturnTopbarFragmentCarControl = Utils.castView(view, R.id.iv_return_topbar_fragment_car_control, "field 'mIvReturnTopbarFragmentCarControl'", ImageView.class);
    ivReturnView = view;
    // ButterKnife's debouncing listener drops repeat clicks that come before the first one
    // finishes, which can stop a double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Find and cast in one step for views that have no click handler.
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
    target.mLvRecommendActivity = Utils.findRequiredViewAsType(source, R.id.lv_recommend_activity, "field 'mLvRecommendActivity'", ListView.class);
    target.mSrRecommendActivity = Utils.findRequiredViewAsType(source, R.id.sr_recommend_activity, "field 'mSrRecommendActivity'", SuperRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendMoneyActivity target = this.target;
    // A second `unbind` throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvReturnTopbarFragmentCarControl = null;
    target.mTvTitleTopbarFragmentCarControl = null;
    target.mIvAddTopbarFragmentCarControl = null;
    target.mIvModifyTopbarFragmentCarControl = null;
    target.mIvMingxiTopbarFragmentCarControl = null;
    target.mRlTopbarManageFragmentCarControl = null;
    target.mLvRecommendActivity = null;
    target.mSrRecommendActivity = null;

    // Detaching the listeners drops the views' references to the activity through the anonymous
    // listener classes.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    rlTopbarManageView.setOnClickListener(null);
    rlTopbarManageView = null;
  }
}
