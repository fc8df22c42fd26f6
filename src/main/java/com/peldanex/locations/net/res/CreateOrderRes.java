/*
 * Order payload: a numeric order id and the order string handed to payment.
 */
package com.peldanex.locations.net.res;

public class CreateOrderRes {
    private long orderId;
    //交给支付SDK的订单信息
    private String orderInfo;

    public long getOrderId() {
        return orderId;
    }

    public String getOrderInfo() {
        return orderInfo;
    }
}
