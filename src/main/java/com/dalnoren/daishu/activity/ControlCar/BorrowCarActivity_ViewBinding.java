/*
 * Binds views from the BorrowCarActivity layout to fields of that activity, and sends clicks on
 * four of those views to its onViewClicked method. The constructor looks up each view by id under
 * a source view, casts it to the field's type and assigns it to the activity. For clickable views
 * it also keeps a reference here, so their listeners can be removed later. unbind may run only
 * once after construction: it nulls the activity's fields, detaches the listeners and drops the
 * references held here.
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

public class BorrowCarActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets this to null, and that null is what marks
     * the binding as cleared.
     */
    private BorrowCarActivity target;

    /**
     * Only views that get a click listener are kept here, because unbind needs them to remove the
     * listener; the other bound views are not stored.
     */
    private View ivReturnTopbarView;
    private View rlTopbarManageView;


    private View accreditBorrowView;
    private View accreditContactsBorrowView;

    @UiThread
    public BorrowCarActivity_ViewBinding(BorrowCarActivity target) {
        // Using the window's decor view as the root lets the lookup find any id in the activity's
        // whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BorrowCarActivity_ViewBinding(final BorrowCarActivity target, View source) {
        this.target = target;

        View view;

        // findRequiredView throws if the id is not in the layout. The description string names the
        // field and method so that error can say what was missing.
        view = Utils.findRequiredView(source, R.id.iv_return_topbar_fragment_car_control, "field 'mIvReturnTopbarFragmentCarControl' and method 'onViewClicked'");
        target.mIvReturnTopbarFragmentCarControl = Utils.castView(view, R.id.iv_return_topbar_fragment_car_control, "field 'mIvReturnTopbarFragmentCarControl'", ImageView.class);
        ivReturnTopbarView = view;
        // The debouncing listener drops a click that comes too soon after another one, so a quick
        // double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are found and cast in one step, and this binder keeps no
        // reference to them.
        target.mTvTitleTopbarFragmentCarControl = Utils.findRequiredViewAsType(source, R.id.tv_title_topbar_fragment_car_control, "field 'mTvTitleTopbarFragmentCarControl'", TextView.class);
        target.mIvAddTopbarFragmentCarControl = Utils.findRequiredViewAsType(source, R.id.iv_add_topbar_fragment_car_control, "field 'mIvAddTopbarFragmentCarControl'", ImageView.class);
        // The modify and mingxi views are cast to TextView despite their Iv prefix. The class
        // passed here must match the view in the layout, or castView throws.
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

        view = Utils.findRequiredView(source, R.id.tv_accredit_borrow_activity, "field 'mTvAccreditBorrowActivity' and method 'onViewClicked'");
        target.mTvAccreditBorrowActivity = Utils.castView(view, R.id.tv_accredit_borrow_activity, "field 'mTvAccreditBorrowActivity'", TextView.class);
        accreditBorrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The contacts text is bound for display only and gets no listener.
        target.mTvContactsBorrowActivity = Utils.findRequiredViewAsType(source, R.id.tv_contacts_borrow_activity, "field 'mTvContactsBorrowActivity'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_accredit_contacts_borrow_activity, "field 'mTvAccreditContactsBorrowActivity' and method 'onViewClicked'");
        target.mTvAccreditContactsBorrowActivity = Utils.castView(view, R.id.tv_accredit_contacts_borrow_activity, "field 'mTvAccreditContactsBorrowActivity'", TextView.class);
        accreditContactsBorrowView = view;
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
        // The target is copied to a local and the field is nulled before any other work. A second
        // call then fails the null check and throws instead of clearing everything again.
        BorrowCarActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvReturnTopbarFragmentCarControl = null;
        target.mTvTitleTopbarFragmentCarControl = null;
        target.mIvAddTopbarFragmentCarControl = null;
        target.mIvModifyTopbarFragmentCarControl = null;
        target.mIvMingxiTopbarFragmentCarControl = null;
        target.mRlTopbarManageFragmentCarControl = null;
        target.mTvAccreditBorrowActivity = null;
        target.mTvContactsBorrowActivity = null;
        target.mTvAccreditContactsBorrowActivity = null;

        // Each anonymous listener captures target. Removing the listeners stops the views from
        // keeping the activity reachable after unbind.
        ivReturnTopbarView.setOnClickListener(null);
        ivReturnTopbarView = null;
        rlTopbarManageView.setOnClickListener(null);
        rlTopbarManageView = null;

        accreditBorrowView.setOnClickListener(null);
        accreditBorrowView = null;

        accreditContactsBorrowView.setOnClickListener(null);
        accreditContactsBorrowView = null;
    }
}
