/*
 * Request body for creating an order. Gson sends its six private fields, together with the
 * inherited BaseReq fields, under the field names spelled exactly as they appear here.
 */
package com.peldanex.locations.net.req;

import com.peldanex.locations.net.BaseReq;

public class CreatrOrderReq extends BaseReq {
    //支付类型
    private int payType;
    //商品id
    private String productId;
    //商品名称
    private String productName;
    //费用
    private double rice;
    //用户手机号
    private String phone;
    //支付描述
    private String payDesc;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * The amount is held as a double and sent by Gson as a JSON number under the name "rice".
     */
    public double getRice() {
        return rice;
    }

    public void setRice(double rice) {
        this.rice = rice;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPayDesc() {
        return payDesc;
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }

    /**
     * This is the only constructor, so every instance is created with all six values given at
     * once; the setters can change them afterwards.
     */
    public CreatrOrderReq(int payType,String productId,String productName,double rice,String phone,String payDesc) {
        this.payType = payType;
        this.productId = productId;
        this.productName = productName;
        this.rice = rice;
        this.phone = phone;
        this.payDesc = payDesc;
    }
}
