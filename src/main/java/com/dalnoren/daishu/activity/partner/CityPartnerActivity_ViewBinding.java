/*
 * Binds the views of the promotion-details screen to a CityPartnerActivity's fields. It routes
 * clicks on the return icon, the store entry and the install-place entry to the activity's
 * onViewClicked. The constructor looks up and casts every view under a root view, and attaches a
 * debouncing listener to the three clickable ones. unbind reverses this once by nulling the
 * activity's fields and detaching those listeners.
 */
package com.dalnoren.daishu.activity.partner;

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

public class CityPartnerActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound or released flag for unbind.
   */
  private CityPartnerActivity target;

  /**
   * One field per view that gets a listener, so unbind can detach exactly these three.
   */
  private View ivReturnTopbarFragmentCarControlView;
  private View tvStoreCityPartnerView;
  private View tvInstallPlaceCityPartnerView;

  @UiThread
  public CityPartnerActivity_ViewBinding(CityPartnerActivity target) {
    // The decor view is the search root, which requires setContentView to have run on the activity
    // beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityPartnerActivity_ViewBinding(final CityPartnerActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException whose message names the field and method. This
    // makes a layout mismatch fail immediately when binding.
    view = Utils.findRequiredView(source, R.id.iv_return_topbar_fragment_car_control, "field 'mIvReturnTopbarFragmentCarControl' and method 'onViewClicked'");
    target.mIvReturnTopbarFragmentCarControl = Utils.castView(view, R.id.iv_return_topbar_fragment_car_control, "field 'mIvReturnTopbarFragmentCarControl'", ImageView.class);
    ivReturnTopbarFragmentCarControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitleTopbarFragmentCarControl = Utils.findRequiredViewAsType(source, R.id.tv_title_topbar_fragment_car_control, "field 'mTvTitleTopbarFragmentCarControl'", TextView.class);
    target.mIvAddTopbarFragmentCarControl = Utils.findRequiredViewAsType(source, R.id.iv_add_topbar_fragment_car_control, "field 'mIvAddTopbarFragmentCarControl'", ImageView.class);
    target.mIvModifyTopbarFragmentCarControl = Utils.findRequiredViewAsType(source, R.id.iv_modify_topbar_fragment_car_control, "field 'mIvModifyTopbarFragmentCarControl'", TextView.class);
    target.mIvMingxiTopbarFragmentCarControl = Utils.findRequiredViewAsType(source, R.id.iv_mingxi_topbar_fragment_car_control, "field 'mIvMingxiTopbarFragmentCarControl'", TextView.class);
    // The manage bar is only looked up and cast. No listener is attached, so its clicks never
    // reach onViewClicked on this screen.
    target.mRlTopbarManageFragmentCarControl = Utils.findRequiredViewAsType(source, R.id.rl_topbar_manage_fragment_car_control, "field 'mRlTopbarManageFragmentCarControl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_store_city_partner, "field 'mTvStoreCityPartner' and method 'onViewClicked'");
    target.mTvStoreCityPartner = Utils.castView(view, R.id.tv_store_city_partner, "field 'mTvStoreCityPartner'", TextView.class);
    tvStoreCityPartnerView = view;
    // All three listeners forward to the same onViewClicked, which tells them apart by view id.
    // Debouncing drops a second tap that arrives before the listener re-enables itself on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_install_place_city_partner, "field 'mTvInstallPlaceCityPartner' and method 'onViewClicked'");
    target.mTvInstallPlaceCityPartner = Utils.castView(view, R.id.tv_install_place_city_partner, "field 'mTvInstallPlaceCityPartner'", TextView.class);
    tvInstallPlaceCityPartnerView = view;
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
    CityPartnerActivity target = this.target;
    // Guards against a second unbind; the field is nulled just below, so any later call lands
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvReturnTopbarFragmentCarControl = null;
    target.mTvTitleTopbarFragmentCarControl = null;
    target.mIvAddTopbarFragmentCarControl = null;
    target.mIvModifyTopbarFragmentCarControl = null;
    target.mIvMingxiTopbarFragmentCarControl = null;
    target.mRlTopbarManageFragmentCarControl = null;
    target.mTvStoreCityPartner = null;
    target.mTvInstallPlaceCityPartner = null;

    // Detaching the listeners drops the anonymous classes holding the activity, so the views keep
    // no reference to it.
    ivReturnTopbarFragmentCarControlView.setOnClickListener(null);
    ivReturnTopbarFragmentCarControlView = null;
    tvStoreCityPartnerView.setOnClickListener(null);
    tvStoreCityPartnerView = null;
    tvInstallPlaceCityPartnerView.setOnClickListener(null);
    tvInstallPlaceCityPartnerView = null;
  }
}
