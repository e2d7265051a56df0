/*
 * Shows the user's cars as swipeable rows. Each CarControlCarListBean.ResponseBean is bound into
 * list_item_swipe_delete_manage_frament, where the activate, Bluetooth and detail buttons open
 * their activities with the car's fields, the set-default button posts the car id through
 * BaseDataPresenter, and the delete button hands the id to the MangeCar listener. Deleting takes
 * two calls: the tap calls deleteCar and stores a Runnable under the car id in mDeleteResults, and
 * a later deleteCallback with that id records the outcome in shared fields and runs it. On success
 * the row slides right over 500 ms, and only when that ends is the bean removed from mList and the
 * list refreshed; on failure the message is shown and the row stays.
 */
package com.dalnoren.daishu.adapter.carControl;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnoren.daishu.R;
import com.dalnoren.daishu.activity.ControlCar.ActivateCarActivity;
import com.dalnoren.daishu.activity.ControlCar.BlueToothActivity;
import com.dalnoren.daishu.activity.ControlCar.CarDetailManageActivity;
import com.dalnoren.daishu.adapter.AllBaseAdapter;
import com.dalnoren.daishu.bean.BaseDataBean;
import com.dalnoren.daishu.bean.CarControlCarListBean;
import com.dalnoren.daishu.data.Global;
import com.dalnoren.daishu.listener.IBaseDataListener;
import com.dalnoren.daishu.presenter.BaseDataPresenter;
import com.dalnoren.daishu.utils.AllUtils;
import com.dalnoren.daishu.view.alan.SwipeLayout;
import com.dalnoren.daishu.view.alan.SwipeLayoutManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理界面的轿车号码数据适配器
 */
public class ManageCarFragmentAdpater1 extends AllBaseAdapter<CarControlCarListBean.ResponseBean> {


    /**
     * Outcome of the latest deleteCallback; the pending Runnable reads it and sets it back to
     * false after every run.
     */
    private boolean mDeleteSucessful;
    /**
     * Id passed to the latest deleteCallback.
     */
    private String mDeleteCarId;
    /**
     * Message from the latest deleteCallback; shown alone on failure and placed before the success
     * text on success.
     */
    public String mErrorMessage;
    /**
     * Overwritten by each refreshView, so it holds the id of whichever row was bound last.
     */
    public String mId;
    /**
     * When null, delete taps still register a pending Runnable, and set-default successes skip the
     * refresh.
     */
    public MangeCar mDleteCarListener;
    /**
     * One instance shared by all rows; replaced whenever a holder is created and again before each
     * successful delete animation.
     */
    private TranslateAnimation mTranslateAnimation;
    /**
     * Overwritten on each bind that has an is_active value, so it reflects the last such row.
     */
    public boolean isActivate;
    /**
     * Pending delete outcomes keyed by car id; a second delete tap on the same id before its
     * result replaces the earlier Runnable, and deleteCallback removes the entry, so each one runs
     * at most once.
     */
    private final Map<String, Runnable> mDeleteResults = new HashMap<>();

    public ManageCarFragmentAdpater1(Context cxt) {
        super(cxt);
    }

    @Override
    public BaseViewHolder getHolder() {
        return new ManageHolder();
    }

    /**
     * 删除结果的回调
     */
    public void deleteCallback(String id, boolean sucessful, String errorMessage) {
        // These values are read by the delete runnable of the car with this id, run as the result
        // arrives.
        mDeleteCarId = id;
        mDeleteSucessful = sucessful;
        mErrorMessage = errorMessage;
        // The fields are set before the lookup because the Runnable reads them, not the
        // parameters; a result for an id with no pending entry only updates the fields.
        Runnable deleteResult = mDeleteResults.remove(id);
        if (deleteResult != null) {
            deleteResult.run();
        }
    }



    private void initTranslateAnimation() {
        // X goes from 0 to 1 of the view's own width and Y stays put, so a 1080 px wide row slides
        // 1080 px to the right, off its own bounds.
        mTranslateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,0,
                Animation.RELATIVE_TO_SELF,1,
                Animation.RELATIVE_TO_SELF,0,
                Animation.RELATIVE_TO_SELF,0);
        // 500 ms, which is also the delay between a successful delete result and the row leaving
        // mList.
        mTranslateAnimation.setDuration(500);
    }

    /**
     * 添加删除监听的方法
     */
    public void setDleteCarListener(final MangeCar deleteCarListener) {
        mDleteCarListener = deleteCarListener;
    }

    public class ManageHolder extends BaseViewHolder {

        public LinearLayout mLl_list_item_manage_fragment;
        public RelativeLayout rl_list_item_manage_fragment;
        public ImageView mIv_car_pinpai_pic_item_list_manage_frament_car_control;
        public TextView mTv_car_number_item_list_manage_fragment_car_control;
        public TextView mTv_car_brand_item_list_manage_fragment_car_control;
        private TextView tv_bluetooth_item_list_manage_fragment_car_control;
        public TextView mTv_detail_item_list_manage_fragment_car_control;
        public TextView mTv_actiate_item_list_manage_fragment_car_control;
        public View mView;
        public TextView mTvSetDefaultItemListManageFragmentCarControl;
        SwipeLayout swipeLayout;
        TextView tv_delete;

        @Override
        public View initView() {
            // Runs every time a holder is created and replaces the single adapter-wide animation.
            // Each delete makes a new one for its own row.
            initTranslateAnimation();
            // A null root means the layout_ attributes on the layout's top element are not
            // resolved against a parent during inflation.
            mView = View.inflate(mContext, R.layout.list_item_swipe_delete_manage_frament, null);

            mLl_list_item_manage_fragment = mView.findViewById(R.id.ll_list_item_manage_fragment);
            rl_list_item_manage_fragment = mView.findViewById(R.id.rl_list_item_manage_fragment);
            mIv_car_pinpai_pic_item_list_manage_frament_car_control = (ImageView)
                    mView
                            .findViewById(R.id.iv_car_pinpai_pic_item_list_manage_frament_car_control);
            mTv_car_number_item_list_manage_fragment_car_control = (TextView)
                    mView.
                            findViewById(R.id.tv_car_number_item_list_manage_fragment_car_control);
            mTv_car_brand_item_list_manage_fragment_car_control = (TextView)
                    mView
                            .findViewById(R.id.tv_car_brand_item_list_manage_fragment_car_control);
            tv_bluetooth_item_list_manage_fragment_car_control = (TextView) mView.
                    findViewById(R.id.tv_bluetooth_item_list_manage_fragment_car_control);
            mTv_detail_item_list_manage_fragment_car_control = (TextView)
                    mView
                            .findViewById(R.id.tv_detail_item_list_manage_fragment_car_control);
            mTv_actiate_item_list_manage_fragment_car_control = (TextView) mView.
                    findViewById(R.id.tv_actiate_item_list_manage_fragment_car_control);

            mTvSetDefaultItemListManageFragmentCarControl = (TextView) mView
                    .findViewById(R.id.tv_set_default_item_list_manage_fragment_car_control);
            swipeLayout = mView.findViewById(R.id.swipeLayout);
            tv_delete = mView.findViewById(R.id.tv_delete);

            return mView;
        }

        public void refreshView(final int position) {

            // Final so the click listeners capture this bean; the detail, default and delete
            // listeners are replaced on every bind, so they always act on the car the row shows
            // now.
            final CarControlCarListBean.ResponseBean responseBean = mList.get(position);
            mId = responseBean.id;// 记录车辆id


            // 设置车辆品牌图标
            if (responseBean.logo != null) {
                // When logo, or in the next two blocks any plate or model part, is null, the view
                // keeps what it showed before.
                AllUtils.getInstance().displayImage
                        (mIv_car_pinpai_pic_item_list_manage_frament_car_control, responseBean
                                .logo, AllUtils.CIRCLE, 0);
            }

            // 设置车牌号码
            if (responseBean.prov_key != null && responseBean.num != null) {
                // prov_key A with num 12345 gives A12345; brand, series and module are joined the
                // same way with no separator.
                mTv_car_number_item_list_manage_fragment_car_control.setText(responseBean
                        .prov_key + responseBean.num);
            }

            // 设置车辆品牌型号
            if (responseBean.brand != null && responseBean.series != null && responseBean.module !=
                    null) {
                mTv_car_brand_item_list_manage_fragment_car_control.setText(responseBean
                        .brand + responseBean.series + responseBean.module);
            }
            // 设置是否默认车辆
            if ("1".equals(responseBean.is_default)) {
                // "1".equals keeps a null is_default from throwing and treats it as not default.
                mLl_list_item_manage_fragment.setBackgroundResource(R.mipmap
                        .bg_selected_listitem_manage_frament_car_control);
            } else {
                mLl_list_item_manage_fragment.setBackgroundResource(R.mipmap.bg_listitem_manage_frament_car_control);
            }

            // When is_active is null, the activate and the Bluetooth views lose the listeners of
            // the car the row showed before.
            if (responseBean.is_active != null) {
                // 设置是否已经激活
                if (responseBean.is_active.equals("1")) {
                    mTv_actiate_item_list_manage_fragment_car_control.setText("已激活");
                    isActivate = true;
                } else {
                    mTv_actiate_item_list_manage_fragment_car_control.setText("未激活");
                    isActivate =false;
                }

                //激活
                mTv_actiate_item_list_manage_fragment_car_control.setOnClickListener(new View
                        .OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ActivateCarActivity.class);
                        intent.putExtra("id", responseBean.id);
                        // This listener is attached only when is_active is non-null, so equals can
                        // be called on it here.
                        intent.putExtra("isActivate", responseBean.is_active.equals
                                ("1"));
                        mContext.startActivity(intent);
                    }
                });
                //蓝牙连接
                tv_bluetooth_item_list_manage_fragment_car_control.setOnClickListener(new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only an active car whose is_buletooth is not 1 opens BlueToothActivity;
                        // an active car with 1 builds the intent but starts nothing, and an
                        // inactive car gets a toast.
                        if (responseBean.is_active.equals("1")) {
                            Intent intent = new Intent(mContext, BlueToothActivity.class);
                            // Appending an empty string turns a null id into the text null.
                            intent.putExtra("id", responseBean.id + "");
                            if (!"1".equals(responseBean.is_buletooth)) {
                                mContext.startActivity(intent);
                            }
                        } else {
                            Global.showToast("请先激活车辆", mContext);
                        }

                    }
                });
            } else {
                // The text is cleared as well, so the row shows no activation state rather than a
                // previous car's.
                mTv_actiate_item_list_manage_fragment_car_control.setText("");
                mTv_actiate_item_list_manage_fragment_car_control.setOnClickListener(null);
                tv_bluetooth_item_list_manage_fragment_car_control.setOnClickListener(null);
            }
            //更多详情
            mTv_detail_item_list_manage_fragment_car_control.setOnClickListener(new View
                    .OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CarDetailManageActivity.class);
                    intent.putExtra("prov_key", responseBean.prov_key);
                    // Unlike the activate button, this works for any is_active: a null value is
                    // passed as false.
                    intent.putExtra("is_active", "1".equals(responseBean.is_active));
                    intent.putExtra("num", responseBean.num);
                    intent.putExtra("brand", responseBean.brand);
                    intent.putExtra("logo", responseBean.logo);
                    intent.putExtra("series", responseBean.series);
                    intent.putExtra("module", responseBean.module);
                    intent.putExtra("id", responseBean.id);
                    mContext.startActivity(intent);
                }
            });

            //设置默认车辆
            mTvSetDefaultItemListManageFragmentCarControl.setText("点击选择\n默认车辆");
            mTvSetDefaultItemListManageFragmentCarControl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    String url = "https://app.carcontrol.example/v1/" + "KulalaMemberCar/setDefault";
                    params.put("carId", responseBean.id);
                    // A new presenter per tap; the car id is the only parameter sent.
                    BaseDataPresenter baseDataPresenter = new BaseDataPresenter(mContext);
                    baseDataPresenter.loadData(url, params, null, new IBaseDataListener() {
                        @Override
                        public void onSuccess(BaseDataBean baseDataBean) {
                            // Shows the server's msg, then lets the listener reload the list so
                            // the selected background moves to the new default car.
                            Global.showToast(baseDataBean.msg, mContext);
                            if (mDleteCarListener != null) {
                                mDleteCarListener.setDefaultRefresh();//刷新界面
                            }
                        }

                        @Override
                        public void onFailure(BaseDataBean baseDataBean) {
                            Global.showToast("网络错误,设置默认车辆失败...", mContext);
                        }

                        @Override
                        public void onError() {
                            Global.showToast("网络错误,设置默认车辆失败", mContext);
                        }
                    });
                }
            });
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only cars whose is_active is not 1, null included, go on to delete.
                    if ("1".equals(responseBean.is_active)) {
                        Global.showToast("车辆已经激活，不能删除！", mContext);
                    } else {
                        //删除按钮
                        //需要删除数据库后设置成功,然后才能移除数据更新列表.....
                        if (mDleteCarListener != null) {
                            // deleteCallback for this id must come after this handler returns: a
                            // result delivered inside deleteCar finds no entry, because the
                            // Runnable is stored only after the call.
                            mDleteCarListener.deleteCar(responseBean.id);//这里接口的回调
                        }
                        // Removal runs when deleteCallback brings this car's result.
                        mDeleteResults.put(responseBean.id, new Runnable() {
                            @Override
                            public void run() {
                                //网络访问成功后可以删除数据
                                if (mDeleteSucessful) {
                                    // A fresh animation per delete, so the listener attached below
                                    // belongs to this row's run alone.
                                    initTranslateAnimation();
                                    swipeLayout.startAnimation(mTranslateAnimation);
                                    mTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            // Removes by the bean, not by position, so rows
                                            // removed or moved during the 500 ms do not shift
                                            // which car goes.
                                            mList.remove(responseBean);//从集合中删除对应数据
                                            notifyDataSetChanged();//更新界面
                                            SwipeLayoutManager.getInstance().closeCurrentSlayout();//隐藏删除布局
                                            // mErrorMessage is read when the animation ends, so a
                                            // deleteCallback for another car within those 500 ms
                                            // changes the text shown.
                                            Global.showToast(mErrorMessage + "删除成功", mContext);//吐司提示
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {
                                        }
                                    });
                                } else {
                                    // On failure only the message is shown and the row stays in
                                    // mList.
                                    Global.showToast(mErrorMessage, mContext);
                                }
                                //不管成功与否都进行重置...
                                mDeleteSucessful = false;
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 设置车控车队的删除监听
     */
    public interface MangeCar {
        /**
         * Implementations call deleteCallback with the result for the row to be removed.
         */
        void deleteCar(String id);


        //刷新界面
        void setDefaultRefresh();
    }
}
