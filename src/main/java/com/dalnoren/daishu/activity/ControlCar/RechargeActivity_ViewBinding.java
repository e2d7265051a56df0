/*
 * Wires RechargeActivity to its layout through ButterKnife. The constructor looks up each required
 * view by id and stores it in the activity's matching field. It gives ten of those views a
 * debouncing click listener that forwards to the activity's single onViewClicked(View) handler,
 * which has to tell them apart by view id. The ten clickable views are also kept in this object's
 * own fields, because unbind() needs them to remove the listeners after it has nulled the
 * activity's fields. unbind() may run once only, and a second call throws.
 */
package com.dalnoren.daishu.activity.ControlCar;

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

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind() sets this to null, and that is how a second unbind() call is
   * detected.
   */
  private RechargeActivity target;

  /**
   * Each clickable view is held here as well as in the activity, because unbind() clears the
   * activity's fields first and still needs these views to detach their listeners.
   */
  private View viewIvReturnTopbar;
  private View viewIvMingxiTopbar;
  private View viewEtCarNumRecharge;
  private View viewLlChongzhi1;
  private View viewLlChongzhi2;
  private View viewLlChongzhi3;
  private View viewLlChongzhi4;
  private View viewIvZhifubao;
  private View viewIvWeixin;
  private View viewBtnSubmit;

  /**
   * Searches from the window's decor view, so any id in the whole window can be found. The
   * activity's content view must already be set, or the first required lookup throws.
   */
  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A lookup whose id is missing from source throws IllegalStateException naming the quoted field
   * (and method). castView throws if the view is not of the given class. Either way binding fails
   * at once, rather than leaving a null or mistyped field to fail later.
   */
  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view follows the same steps: find it untyped, cast it into the activity
    // field, remember it locally, then attach the click forwarder.
    view = Utils.findRequiredView(source, R.id.iv_return_topbar_fragment_car_control, "field 'mIvReturnTopbarFragmentCarControl' and method 'onViewClicked'");
    target.mIvReturnTopbarFragmentCarControl = Utils.castView(view, R.id.iv_return_topbar_fragment_car_control, "field 'mIvReturnTopbarFragmentCarControl'", ImageView.class);
    viewIvReturnTopbar = view;
    // The debouncing listener disables itself on a click and ignores further clicks until a
    // runnable it posts to the view re-enables it. A double tap inside that window is therefore
    // delivered once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same handler serves all ten views. p0 is the clicked view, and the activity must
        // switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.mTvTitleTopbarFragmentCarControl = Utils.findRequiredViewAsType(source, R.id.tv_title_topbar_fragment_car_control, "field 'mTvTitleTopbarFragmentCarControl'", TextView.class);
    target.mIvAddTopbarFragmentCarControl = Utils.findRequiredViewAsType(source, R.id.iv_add_topbar_fragment_car_control, "field 'mIvAddTopbarFragmentCarControl'", ImageView.class);
    // Looked up as a TextView, so the activity field must be declared with a type that a TextView
    // can be assigned to.
    target.mIvModifyTopbarFragmentCarControl = Utils.findRequiredViewAsType(source, R.id.iv_modify_topbar_fragment_car_control, "field 'mIvModifyTopbarFragmentCarControl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_mingxi_topbar_fragment_car_control, "field 'mIv_mingxi_topbar_fragment_car_control' and method 'onViewClicked'");
    target.mIv_mingxi_topbar_fragment_car_control = Utils.castView(view, R.id.iv_mingxi_topbar_fragment_car_control, "field 'mIv_mingxi_topbar_fragment_car_control'", TextView.class);
    viewIvMingxiTopbar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlTopbarManageFragmentCarControl = Utils.findRequiredViewAsType(source, R.id.rl_topbar_manage_fragment_car_control, "field 'mRlTopbarManageFragmentCarControl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.et_car_num_recharge_activity, "field 'mEtCarNumRechargeActivity' and method 'onViewClicked'");
    // Bound as a TextView that carries a click listener, so a tap on it reaches onViewClicked like
    // the buttons below.
    target.mEtCarNumRechargeActivity = Utils.castView(view, R.id.et_car_num_recharge_activity, "field 'mEtCarNumRechargeActivity'", TextView.class);
    viewEtCarNumRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each of the four chongzhi groups binds a top TextView, a bottom TextView and a clickable
    // LinearLayout. Only the LinearLayout gets a listener, so taps on the text views count only if
    // they reach the layout's listener.
    target.mTvTopChongzhi1RechargeActivity = Utils.findRequiredViewAsType(source, R.id.tv_top_chongzhi1_recharge_activity, "field 'mTvTopChongzhi1RechargeActivity'", TextView.class);
    target.mTvBottomChongzhi1RechargeActivity = Utils.findRequiredViewAsType(source, R.id.tv_bottom_chongzhi1_recharge_activity, "field 'mTvBottomChongzhi1RechargeActivity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_chongzhi1_recharge_activity, "field 'mLlChongzhi1RechargeActivity' and method 'onViewClicked'");
    target.mLlChongzhi1RechargeActivity = Utils.castView(view, R.id.ll_chongzhi1_recharge_activity, "field 'mLlChongzhi1RechargeActivity'", LinearLayout.class);
    viewLlChongzhi1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTopChongzhi2RechargeActivity = Utils.findRequiredViewAsType(source, R.id.tv_top_chongzhi2_recharge_activity, "field 'mTvTopChongzhi2RechargeActivity'", TextView.class);
    target.mTvBottomChongzhi2RechargeActivity = Utils.findRequiredViewAsType(source, R.id.tv_bottom_chongzhi2_recharge_activity, "field 'mTvBottomChongzhi2RechargeActivity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_chongzhi2_recharge_activity, "field 'mLlChongzhi2RechargeActivity' and method 'onViewClicked'");
    target.mLlChongzhi2RechargeActivity = Utils.castView(view, R.id.ll_chongzhi2_recharge_activity, "field 'mLlChongzhi2RechargeActivity'", LinearLayout.class);
    viewLlChongzhi2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTopChongzhi3RechargeActivity = Utils.findRequiredViewAsType(source, R.id.tv_top_chongzhi3_recharge_activity, "field 'mTvTopChongzhi3RechargeActivity'", TextView.class);
    target.mTvBottomChongzhi3RechargeActivity = Utils.findRequiredViewAsType(source, R.id.tv_bottom_chongzhi3_recharge_activity, "field 'mTvBottomChongzhi3RechargeActivity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_chongzhi3_recharge_activity, "field 'mLlChongzhi3RechargeActivity' and method 'onViewClicked'");
    target.mLlChongzhi3RechargeActivity = Utils.castView(view, R.id.ll_chongzhi3_recharge_activity, "field 'mLlChongzhi3RechargeActivity'", LinearLayout.class);
    viewLlChongzhi3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTopChongzhi4RechargeActivity = Utils.findRequiredViewAsType(source, R.id.tv_top_chongzhi4_recharge_activity, "field 'mTvTopChongzhi4RechargeActivity'", TextView.class);
    target.mTvBottomChongzhi4RechargeActivity = Utils.findRequiredViewAsType(source, R.id.tv_bottom_chongzhi4_recharge_activity, "field 'mTvBottomChongzhi4RechargeActivity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_chongzhi4_recharge_activity, "field 'mLlChongzhi4RechargeActivity' and method 'onViewClicked'");
    target.mLlChongzhi4RechargeActivity = Utils.castView(view, R.id.ll_chongzhi4_recharge_activity, "field 'mLlChongzhi4RechargeActivity'", LinearLayout.class);
    viewLlChongzhi4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain field with no listener.
    target.mTvChongzhiDateRechargeActivity = Utils.findRequiredViewAsType(source, R.id.tv_chongzhi_date_recharge_activity, "field 'mTvChongzhiDateRechargeActivity'", TextView.class);
    // mIvZhifubaoRechargeActivity and mIvWeixinRechargeActivity are both clickable ImageViews,
    // routed to the same handler as the rest.
    view = Utils.findRequiredView(source, R.id.iv_zhifubao_recharge_activity, "field 'mIvZhifubaoRechargeActivity' and method 'onViewClicked'");
    target.mIvZhifubaoRechargeActivity = Utils.castView(view, R.id.iv_zhifubao_recharge_activity, "field 'mIvZhifubaoRechargeActivity'", ImageView.class);
    viewIvZhifubao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weixin_recharge_activity, "field 'mIvWeixinRechargeActivity' and method 'onViewClicked'");
    target.mIvWeixinRechargeActivity = Utils.castView(view, R.id.iv_weixin_recharge_activity, "field 'mIvWeixinRechargeActivity'", ImageView.class);
    viewIvWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last clickable view. Adding another one means adding a field above, a block like this one,
    // and a matching pair of lines in unbind().
    view = Utils.findRequiredView(source, R.id.btn_submit_recharge_activity, "field 'mBtnSubmitRechargeActivity' and method 'onViewClicked'");
    target.mBtnSubmitRechargeActivity = Utils.castView(view, R.id.btn_submit_recharge_activity, "field 'mBtnSubmitRechargeActivity'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // Clearing target before anything else makes a repeated call fail here, instead of touching
    // the views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled, including the plain ones that have no
    // listener.
    target.mIvReturnTopbarFragmentCarControl = null;
    target.mTvTitleTopbarFragmentCarControl = null;
    target.mIvAddTopbarFragmentCarControl = null;
    target.mIvModifyTopbarFragmentCarControl = null;
    target.mIv_mingxi_topbar_fragment_car_control = null;
    target.mRlTopbarManageFragmentCarControl = null;
    target.mEtCarNumRechargeActivity = null;
    target.mTvTopChongzhi1RechargeActivity = null;
    target.mTvBottomChongzhi1RechargeActivity = null;
    target.mLlChongzhi1RechargeActivity = null;
    target.mTvTopChongzhi2RechargeActivity = null;
    target.mTvBottomChongzhi2RechargeActivity = null;
    target.mLlChongzhi2RechargeActivity = null;
    target.mTvTopChongzhi3RechargeActivity = null;
    target.mTvBottomChongzhi3RechargeActivity = null;
    target.mLlChongzhi3RechargeActivity = null;
    target.mTvTopChongzhi4RechargeActivity = null;
    target.mTvBottomChongzhi4RechargeActivity = null;
    target.mLlChongzhi4RechargeActivity = null;
    target.mTvChongzhiDateRechargeActivity = null;
    target.mIvZhifubaoRechargeActivity = null;
    target.mIvWeixinRechargeActivity = null;
    target.mBtnSubmitRechargeActivity = null;

    // Each anonymous listener captures target, so removing it drops the view's reference to the
    // activity. After that the view itself is forgotten.
    viewIvReturnTopbar.setOnClickListener(null);
    viewIvReturnTopbar = null;
    viewIvMingxiTopbar.setOnClickListener(null);
    viewIvMingxiTopbar = null;
    viewEtCarNumRecharge.setOnClickListener(null);
    viewEtCarNumRecharge = null;
    viewLlChongzhi1.setOnClickListener(null);
    viewLlChongzhi1 = null;
    viewLlChongzhi2.setOnClickListener(null);
    viewLlChongzhi2 = null;
    viewLlChongzhi3.setOnClickListener(null);
    viewLlChongzhi3 = null;
    viewLlChongzhi4.setOnClickListener(null);
    viewLlChongzhi4 = null;
    viewIvZhifubao.setOnClickListener(null);
    viewIvZhifubao = null;
    viewIvWeixin.setOnClickListener(null);
    viewIvWeixin = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
