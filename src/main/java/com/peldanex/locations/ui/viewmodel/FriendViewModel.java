/*
 * Runs the friend-related server calls for the UI. These cover answering and listing friend
 * requests, listing and deleting friends, checking and sending an add request, fetching a friend's
 * latest location, and logging out. Each public method hands one HttpApiService call to
 * AppExecutors.runNetworkIO and posts the response, unprocessed, into its own MutableLiveData
 * field for the screen to observe. No method depends on another, so they can be called in any
 * order, and every result arrives asynchronously.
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
import com.peldanex.locations.net.res.CheckSendFriendRes;
import com.peldanex.locations.net.res.FriendLastLocationRes;
import com.peldanex.locations.net.res.QueryFriendRequestRes;
import com.peldanex.locations.net.res.QueryFriendRes;

public class FriendViewModel extends BaseViewModel {

    /**
     * Values are set with postValue because they come from the executor task rather than the main
     * thread; if several posts land before the main thread runs, observers see only the last.
     */
    public final MutableLiveData<ApiResponse> dealFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse> deleteFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<QueryFriendRequestRes>> queryFriendRequestLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<FriendLastLocationRes>> findFriendLocationLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<CheckSendFriendRes>> checkSendFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<QueryFriendRes>> queryFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse> addFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse> logoutUserLiveData = new MutableLiveData<>();

    public FriendViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 处理好友申请
     *
     * @param friendRequestId 好友申请的Id
     * @param agree    是否同意
     */
    public void dealFriendRequest(long friendRequestId, boolean agree) {
        // Returns at once; the ApiResponse for this request id and choice reaches
        // dealFriendLiveData later, and success is not checked here, so observers must inspect it.
        AppExecutors.runNetworkIO(() -> {
            ApiResponse apiResponse = HttpUtils.getService(HttpApiService.class).dealFriendRequest(friendRequestId,agree);
            dealFriendLiveData.postValue(apiResponse);
        });
    }

    /**
     * 删除好友
     *
     * @param friendId 好友的Id
     * @param friendRequestId    好友申请的Id
     */
    public void deleteFriend(long friendId,long friendRequestId) {
        // Both ids are forwarded as given, and the outcome, success or failure, is posted
        // unchanged.
        AppExecutors.runNetworkIO(() -> {
            ApiResponse apiResponse = HttpUtils.getService(HttpApiService.class).deleteFriend(friendId,friendRequestId);
            deleteFriendLiveData.postValue(apiResponse);
        });
    }

    /**
     * 获取登录用户的好友申请
     *
     * @param pagerNum pagerNum
     * @param pageSize pageSize
     */
    public void queryFriendRequest(int pagerNum, int pageSize) {
        AppExecutors.runNetworkIO(() -> {
            // The user name is read when the task runs, not when the method is called, so it
            // reflects whoever is logged in at that moment.
            String username = APPConfig.getUserName();
            // Page number and size pass straight through with no range check here.
            DataResponse<QueryFriendRequestRes> dataResponse = HttpUtils.getService(HttpApiService.class).queryFriendRequest(username,pagerNum, pageSize);
            queryFriendRequestLiveData.postValue(dataResponse);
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
            // The same paging request as queryFriendRequest, but for the friend list, with the
            // result going to queryFriendLiveData.
            String username = APPConfig.getUserName();
            DataResponse<QueryFriendRes> dataResponse = HttpUtils.getService(HttpApiService.class).queryFriend(username,pagerNum, pageSize);
            queryFriendLiveData.postValue(dataResponse);
        });
    }

    /**
     * 好友的最近位置
     *
     * @param friendName friendName
     */
    public void findRecentLocationRecord(String friendName) {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<FriendLastLocationRes> dataResponse = HttpUtils.getService(HttpApiService.class).findRecentLocationRecord(friendName);
            findFriendLocationLiveData.postValue(dataResponse);
        });
    }

    /**
     * 查看是否可以发送好友申请
     *
     * @param friendUserName 对方用户名称
     */
    public void checkSendFriendRequest(String friendUserName) {
        AppExecutors.runNetworkIO(() -> {
            // addFriend does not consult this result, so the caller decides whether to go on after
            // observing checkSendFriendLiveData.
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
            // The name is wrapped in an AddFriendReq body before sending.
            ApiResponse apiResponse = HttpUtils.getService(HttpApiService.class).addFriend(new AddFriendReq(friendUsername));
            addFriendLiveData.postValue(apiResponse);
        });
    }

    /**
     * 退出登录
     */
    public void logoutUser() {
        AppExecutors.runNetworkIO(() -> {
            // Only the server call is made; this method clears nothing stored locally before
            // posting the response.
            ApiResponse apiResponse = HttpUtils.getService(HttpApiService.class).logoutUser();
            logoutUserLiveData.postValue(apiResponse);
        });
    }
}
