/*
 * Backs the main screen: it uploads the current location, asks for or answers a friend's location
 * request, checks and sends friend requests, lists friends, and asks whether an address falls in a
 * paid area. Each method runs one HttpApiService call through AppExecutors.runNetworkIO. Most post
 * the response to a dedicated LiveData, but requestFriendLocation and dealFriendLocationRequest
 * keep no response, so the UI gets no result from them. checkSendFriendRequest, addFriend and
 * queryFriend issue the same calls as in FriendViewModel but feed this class's own LiveData.
 */
package com.peldanex.locations.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.peldanex.locations.APPConfig;
import com.peldanex.locations.AppExecutors;
import com.peldanex.locations.base.BaseViewModel;
import com.peldanex.locations.net.HttpApiService;
import com.peldanex.locations.net.HttpUtils;
import com.peldanex.locations.net.data.ApiResponse;
import com.peldanex.locations.net.data.DataResponse;
import com.peldanex.locations.net.req.AddFriendReq;
import com.peldanex.locations.net.req.AddLocaitonReq;
import com.peldanex.locations.net.req.AskForFriendLocationReq;
import com.peldanex.locations.net.req.CityFreeReq;
import com.peldanex.locations.net.req.ReplyFriendLocationReq;
import com.peldanex.locations.net.res.AddLocationRes;
import com.peldanex.locations.net.res.CheckSendFriendRes;
import com.peldanex.locations.net.res.IsCityFreeRes;
import com.peldanex.locations.net.res.QueryFriendRes;

public class MainViewModel extends BaseViewModel {

    /**
     * There is one LiveData per request that reports back, each set only from background tasks
     * through postValue.
     */
    public final MutableLiveData<DataResponse<AddLocationRes>> addLocationLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<CheckSendFriendRes>> checkSendFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse> addFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<QueryFriendRes>> queryFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<IsCityFreeRes>> cityFreeLiveData = new MutableLiveData<>();


    public MainViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Latitude and longitude travel as strings exactly as given, with no parsing or range check;
     * the AddLocationRes goes to addLocationLiveData.
     */
    public void addLocation(String address,String lat,String lon) {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<AddLocationRes> dataResponse = HttpUtils.getService(HttpApiService.class).addLocation(new AddLocaitonReq(address,lat, lon));
            addLocationLiveData.postValue(dataResponse);
        });
    }

    /**
     * 申请定位
     *
     * @param uid 要定位的用户ID
     */
    public void requestFriendLocation(String uid) {
        AppExecutors.runNetworkIO(() -> {
            AskForFriendLocationReq askForFriendLocationReq = new AskForFriendLocationReq(uid);
            // The return value of this call is not kept or posted, so callers cannot learn whether
            // the request was accepted.
            HttpUtils.getService(HttpApiService.class).requestFriendLocation(askForFriendLocationReq);
        });
    }

    /**
     * 处理定位申请
     *
     * @param uid 要定位的用户ID
     * @param agreement 同意为"0"，拒绝为"1"
     */
    public void dealFriendLocationRequest(String uid, String agreement) {
        AppExecutors.runNetworkIO(() -> {
            // The agreement string is forwarded unchanged, and as with requestFriendLocation
            // nothing is posted back.
            ReplyFriendLocationReq replyFriendLocationReq = new ReplyFriendLocationReq(uid, agreement);
            HttpUtils.getService(HttpApiService.class).dealFriendLocationRequest(replyFriendLocationReq);
        });
    }

    /**
     * 查看是否可以发送好友申请
     *
     * @param friendUserName 对方用户名称
     */
    public void checkSendFriendRequest(String friendUserName) {
        AppExecutors.runNetworkIO(() -> {
            // Same request as in FriendViewModel; the result goes to this class's
            // checkSendFriendLiveData.
            DataResponse<CheckSendFriendRes> dataResponse = HttpUtils.getService(HttpApiService.class).checkSendFriendRequest(friendUserName);
            checkSendFriendLiveData.postValue(dataResponse);
        });
    }

    /**
     * 添加好友
     *
     * @param friendUsername 对方用户名称
     */
    public void addFriend(String friendUsername) {
        AppExecutors.runNetworkIO(() -> {
            ApiResponse apiResponse = HttpUtils.getService(HttpApiService.class).addFriend(new AddFriendReq(friendUsername));
            addFriendLiveData.postValue(apiResponse);
        });
    }

    /**
     * 获取登录用户的好友
     *
     * @param pagerNum pagerNum
     * @param pageSize pageSize
     */
    public void queryFriend(int pagerNum, int pageSize) {
        AppExecutors.runNetworkIO(() -> {
            // Reads the logged-in user name when the task runs and pages with the caller's values.
            String username = APPConfig.getUserName();
            DataResponse<QueryFriendRes> dataResponse = HttpUtils.getService(HttpApiService.class).queryFriend(username,pagerNum, pageSize);
            queryFriendLiveData.postValue(dataResponse);
        });
    }


    /**
     * 获取地址的状态  是否在有偿范围之内
     *
     * @param address 地址
     */
    public void isCityFree(String address) {
        AppExecutors.runNetworkIO(() -> {
            // The address text is wrapped in a CityFreeReq, and the IsCityFreeRes answer is posted
            // to cityFreeLiveData.
            CityFreeReq cityFreeReq = new CityFreeReq(address);
            DataResponse<IsCityFreeRes> dataResponse = HttpUtils.getService(HttpApiService.class).isCityFree(cityFreeReq);
            cityFreeLiveData.postValue(dataResponse);
        });
    }

}
