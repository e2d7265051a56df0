/*
 * Binds the views of CityPartnerMainActivity's layout into the activity's fields, sends clicks on
 * six of them to the activity's onViewClicked, and undoes both in unbind. The constructor looks up
 * each required id under a source view and casts it to the field's type. For the clickable views
 * it also keeps the view in a field of its own, so the listener can be removed later. unbind may
 * run only once, after construction: it nulls the fourteen activity fields, then detaches and
 * drops the six listeners.
 */
package com.dalnoren.daishu.activity.partner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnoren.daishu.R;

/**
 * Implements ButterKnife's Unbinder. ButterKnife.bind on the activity constructs this class and
 * returns it as the handle whose unbind() releases the bindings.
 */
public class CityPartnerMainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, and that null is what marks the
   * bindings as already cleared.
   */
  private CityPartnerMainActivity target;

  /**
   * Each *View field holds one clickable view only so that unbind can clear its listener. The
   * activity's own field for the same view is nulled separately.
   */
  private View ivReturnTopbarFragmentCarControlView;

  private View btnTixianCityPartnerMainActivityView;

  private View tvInstallStoreCityPartnerMainActivityView;

  private View tvStoreGuanliCityPartnerMainActivityView;

  private View tvTixianMingxiCityPartnerMainActivityView;

  private View tvZhangdanGuanliCityPartnerMainActivityView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window. The content view must already be set, or the required lookups fail.
   */
  @UiThread
  public CityPartnerMainActivity_ViewBinding(CityPartnerMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView or findRequiredViewAsType call throws IllegalStateException when the id
   * is missing under source, and castView throws when the view is not of the given class. A layout
   * change that removes or retypes one of these views therefore fails here at bind time. The
   * quoted strings only name the field and method in those error messages.
   */
  @UiThread
  public CityPartnerMainActivity_ViewBinding(final CityPartnerMainActivity target, View source) {
    this.target = target;

    // Reused for every clickable lookup. Its value is copied into the matching *View field before
    // the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_return_topbar_fragment_car_control, "field 'mIvReturnTopbarFragmentCarControl' and method 'onViewClicked'");
    target.mIvReturnTopbarFragmentCarControl = Utils.castView(view, R.id.iv_return_topbar_fragment_car_control, "field 'mIvReturnTopbarFragmentCarControl'", ImageView.class);
    ivReturnTopbarFragmentCarControlView = view;
    // The anonymous listener captures target, which is why the parameter is final, so each clicked
    // view holds a reference to the activity until unbind clears the listener.
    // DebouncingOnClickListener ignores clicks on any debounced view until the re-enable it posts
    // to the main thread has run, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view passes itself here, so onViewClicked has to tell them apart by view
        // id.
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step and are not kept in this
    // class, since there is no listener to remove.
    target.mTvTitleTopbarFragmentCarControl = Utils.findRequiredViewAsType(source, R.id.tv_title_topbar_fragment_car_control, "field 'mTvTitleTopbarFragmentCarControl'", TextView.class);
    target.mIvAddTopbarFragmentCarControl = Utils.findRequiredViewAsType(source, R.id.iv_add_topbar_fragment_car_control, "field 'mIvAddTopbarFragmentCarControl'", ImageView.class);
    target.mIvModifyTopbarFragmentCarControl = Utils.findRequiredViewAsType(source, R.id.iv_modify_topbar_fragment_car_control, "field 'mIvModifyTopbarFragmentCarControl'", TextView.class);
    target.mIvBgCityPartnerMainActivity = Utils.findRequiredViewAsType(source, R.id.iv_bg_city_partner_main_activity, "field 'mIvBgCityPartnerMainActivity'", ImageView.class);
    target.mTvTixianCityPartnerMainActivity = Utils.findRequiredViewAsType(source, R.id.tv_tixian_city_partner_main_activity, "field 'mTvTixianCityPartnerMainActivity'", TextView.class);
    target.mRlCicleCityPartnerMainActivity = Utils.findRequiredViewAsType(source, R.id.rl_cicle_city_partner_main_activity, "field 'mRlCicleCityPartnerMainActivity'", RelativeLayout.class);
    target.mTvDanweiCityPartnerMainActivity = Utils.findRequiredViewAsType(source, R.id.tv_danwei_city_partner_main_activity, "field 'mTvDanweiCityPartnerMainActivity'", TextView.class);
    // Same pattern as the return arrow: look up, cast, keep for unbind, and attach a debounced
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_tixian_city_partner_main_activity, "field 'mBtnTixianCityPartnerMainActivity' and method 'onViewClicked'");
    target.mBtnTixianCityPartnerMainActivity = Utils.castView(view, R.id.btn_tixian_city_partner_main_activity, "field 'mBtnTixianCityPartnerMainActivity'", Button.class);
    btnTixianCityPartnerMainActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvLeijishouyiCityPartnerMainActivity = Utils.findRequiredViewAsType(source, R.id.tv_leijishouyi_city_partner_main_activity, "field 'mTvLeijishouyiCityPartnerMainActivity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_store_guanli_city_partner_main_activity, "field 'mTvStoreGuanliCityPartnerMainActivity' and method 'onViewClicked'");
    target.mTvStoreGuanliCityPartnerMainActivity = Utils.castView(view, R.id.tv_store_guanli_city_partner_main_activity, "field 'mTvStoreGuanliCityPartnerMainActivity'", TextView.class);
    tvStoreGuanliCityPartnerMainActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhangdan_guanli_city_partner_main_activity, "field 'mTvZhangdanGuanliCityPartnerMainActivity' and method 'onViewClicked'");
    target.mTvZhangdanGuanliCityPartnerMainActivity = Utils.castView(view, R.id.tv_zhangdan_guanli_city_partner_main_activity, "field 'mTvZhangdanGuanliCityPartnerMainActivity'", TextView.class);
    tvZhangdanGuanliCityPartnerMainActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tixian_mingxi_city_partner_main_activity, "field 'mTvTixianMingxiCityPartnerMainActivity' and method 'onViewClicked'");
    target.mTvTixianMingxiCityPartnerMainActivity = Utils.castView(view, R.id.tv_tixian_mingxi_city_partner_main_activity, "field 'mTvTixianMingxiCityPartnerMainActivity'", TextView.class);
    tvTixianMingxiCityPartnerMainActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_install_store_city_partner_main_activity, "field 'mTvInstallStoreCityPartnerMainActivity' and method 'onViewClicked'");
    target.mTvInstallStoreCityPartnerMainActivity = Utils.castView(view, R.id.tv_install_store_city_partner_main_activity, "field 'mTvInstallStoreCityPartnerMainActivity'", TextView.class);
    tvInstallStoreCityPartnerMainActivityView = view;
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
    // Copied to a local so the field can be cleared first. A second call then finds null and
    // throws instead of clearing twice.
    CityPartnerMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's fields hold no view references, and any activity code
    // that reads them gets null.
    target.mIvReturnTopbarFragmentCarControl = null;
    target.mTvTitleTopbarFragmentCarControl = null;
    target.mIvAddTopbarFragmentCarControl = null;
    target.mIvModifyTopbarFragmentCarControl = null;
    target.mIvBgCityPartnerMainActivity = null;
    target.mTvTixianCityPartnerMainActivity = null;
    target.mRlCicleCityPartnerMainActivity = null;
    target.mTvDanweiCityPartnerMainActivity = null;
    target.mBtnTixianCityPartnerMainActivity = null;
    target.mTvLeijishouyiCityPartnerMainActivity = null;
    target.mTvStoreGuanliCityPartnerMainActivity = null;
    target.mTvZhangdanGuanliCityPartnerMainActivity = null;
    target.mTvTixianMingxiCityPartnerMainActivity = null;
    target.mTvInstallStoreCityPartnerMainActivity = null;

    // The views still hold the anonymous listeners that reference the activity, so each listener
    // is removed before the kept view reference is dropped.
    ivReturnTopbarFragmentCarControlView.setOnClickListener(null);
    ivReturnTopbarFragmentCarControlView = null;
    btnTixianCityPartnerMainActivityView.setOnClickListener(null);
    btnTixianCityPartnerMainActivityView = null;
    tvStoreGuanliCityPartnerMainActivityView.setOnClickListener(null);
    tvStoreGuanliCityPartnerMainActivityView = null;
    tvZhangdanGuanliCityPartnerMainActivityView.setOnClickListener(null);
    tvZhangdanGuanliCityPartnerMainActivityView = null;
    tvTixianMingxiCityPartnerMainActivityView.setOnClickListener(null);
    tvTixianMingxiCityPartnerMainActivityView = null;
    tvInstallStoreCityPartnerMainActivityView.setOnClickListener(null);
    tvInstallStoreCityPartnerMainActivityView = null;
  }
}
