package com.dalnoren.daishu.Interface;

/**
 * 预约订单行的点击回调（YuYueListAdapter交给YuYueListActivity）。
 */
public interface OrderDetailListener {

    /**
     * 订单的操作按钮
     *
     * @param status   订单状态
     * @param type     付款状态（"1"已付款）
     * @param order_id 订单号
     * @param id       订单id
     */
    void click(String status, String type, String order_id, String id);

    /**
     * 订单详情
     */
    void clickOrderdetail(String orderid);
}
