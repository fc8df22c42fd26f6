/*
 * Handles the purchase screen's server calls: listing products, and creating an order for a chosen
 * product and pay type. Each call runs through AppExecutors.runNetworkIO, and its response is
 * posted to a LiveData. orderStateLiveData, dialogLiveData and payResultLiveData are declared for
 * the screen but never set in this class.
 */
package com.peldanex.locations.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.peldanex.locations.AppExecutors;
import com.peldanex.locations.base.BaseViewModel;
import com.peldanex.locations.net.HttpApiService;
import com.peldanex.locations.net.HttpUtils;
import com.peldanex.locations.net.data.ApiResponse;
import com.peldanex.locations.net.data.DataResponse;
import com.peldanex.locations.net.req.CreatrOrderReq;
import com.peldanex.locations.net.res.CreateOrderRes;
import com.peldanex.locations.net.res.ProductRes;

import java.util.Map;

public class PayViewModel extends BaseViewModel {

    public final MutableLiveData<DataResponse<ProductRes>> queryProductLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<CreateOrderRes>> createOrderLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse> orderStateLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> dialogLiveData = new MutableLiveData<>();
    public final MutableLiveData<Map<String, String>> payResultLiveData = new MutableLiveData<>();

    public PayViewModel(@NonNull Application application) {
        super(application);
    }

    public void queryProduct() {
        AppExecutors.runNetworkIO(() -> {
            // The product list is requested with no parameters, and the result goes to
            // queryProductLiveData.
            DataResponse<ProductRes> dataResponse = HttpUtils.getService(HttpApiService.class).queryProduct();
            queryProductLiveData.postValue(dataResponse);
        });
    }

    /**
     * 创建订单
     *
     * @param listBean 产品
     * @param username 用户名
     * @param userpassword 密码
     */
    public void createOrder(ProductRes.ListBean listBean,String username, String userpassword,int payType) {
        AppExecutors.runNetworkIO(() -> {
            // Name, id and price are read inside the task from the ListBean passed in, then
            // combined with payType and the credentials into a CreatrOrderReq.
            String productName=listBean.getProductName();
            String productId=listBean.getId();
            double price = listBean.getPrice();
            CreatrOrderReq creatrOrderReq=new CreatrOrderReq(payType,productId,productName,price,username,userpassword);
            DataResponse<CreateOrderRes> dataResponse = HttpUtils.getService(HttpApiService.class).createOrder(creatrOrderReq);
            // The order response is posted unchanged, and nothing else in this class reacts to it.
            createOrderLiveData.postValue(dataResponse);
        });
    }

}
