package com.peldanex.locations.net;

import com.peldanex.locations.net.data.ApiResponse;
import com.peldanex.locations.net.data.DataResponse;
import com.peldanex.locations.net.req.AddFriendReq;
import com.peldanex.locations.net.req.AddLocaitonReq;
import com.peldanex.locations.net.req.AskForFriendLocationReq;
import com.peldanex.locations.net.req.CityFreeReq;
import com.peldanex.locations.net.req.CreatrOrderReq;
import com.peldanex.locations.net.req.LoginReq;
import com.peldanex.locations.net.req.RegisterReq;
import com.peldanex.locations.net.req.ReplyFriendLocationReq;
import com.peldanex.locations.net.req.VerificationReq;
import com.peldanex.locations.net.res.AddLocationRes;
import com.peldanex.locations.net.res.CheckSendFriendRes;
import com.peldanex.locations.net.res.CityTimpRes;
import com.peldanex.locations.net.res.ConfigRes;
import com.peldanex.locations.net.res.CreateOrderRes;
import com.peldanex.locations.net.res.FriendLastLocationRes;
import com.peldanex.locations.net.res.IsCityFreeRes;
import com.peldanex.locations.net.res.LocationRecord;
import com.peldanex.locations.net.res.LoginRes;
import com.peldanex.locations.net.res.OrderStatus;
import com.peldanex.locations.net.res.ProductRes;
import com.peldanex.locations.net.res.QueryFriendRequestRes;
import com.peldanex.locations.net.res.QueryFriendRes;
import com.peldanex.locations.net.res.RegisterRes;
import com.peldanex.locations.net.res.VerificationRes;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every method returns ApiResponse or DataResponse<...> instead of Call, which only works because
 * HttpUtils registers CommonCallAdapterFactory. Any other return type has no adapter, and Retrofit
 * then fails when it builds that method. Paths start with API_PREFIX "/webapi/". The leading slash
 * makes Retrofit resolve them from the host root of BASE_URL, so a path added to BASE_URL would be
 * ignored. Query and body field names are what the server receives. The Java parameter names are
 * not sent.
 */
public interface HttpApiService {
    /* 首页 */
    @GET(HttpUtils.API_PREFIX + "index/getWeatherByCityid")
    DataResponse<CityTimpRes> getWeatherByCityid(@Query("cityId") String cityId);

    /* 配置 */
    @POST(HttpUtils.API_PREFIX + "config/findConfig")
    DataResponse<ConfigRes> findConfig(@Body BaseReq req);

    /**
     * The server path is config/findConfigAddress, although the method is named isCityFree. Search
     * by the path, not the method name, when matching client and server.
     */
    @POST(HttpUtils.API_PREFIX + "config/findConfigAddress")
    DataResponse<IsCityFreeRes> isCityFree(@Body CityFreeReq req);
    /* 发送验证码 */
    @POST(HttpUtils.API_PREFIX + "user/sendMessageCode")
    DataResponse<VerificationRes> getVerification(@Body VerificationReq req);

    /* 注册 */
    @POST(HttpUtils.API_PREFIX + "user/register")
    DataResponse<RegisterRes> register(@Body RegisterReq req);

    /* 登录 */
    @POST(HttpUtils.API_PREFIX + "user/login")
    DataResponse<LoginRes> login(@Body LoginReq req);

    /* 退出登录 */
    @GET(HttpUtils.API_PREFIX + "user/logoutUser")
    ApiResponse logoutUser();

    /* 我的位置 */
    @POST(HttpUtils.API_PREFIX + "location/addLocationRecord")
    DataResponse<AddLocationRes> addLocation(@Body AddLocaitonReq req);

    /* 查询最新位置记录 */
    @GET(HttpUtils.API_PREFIX + "location/findRecentLocationRecord")
    DataResponse<FriendLastLocationRes> findRecentLocationRecord(@Query("username") String username);

    /* 查询某个好友的所有位置记录 */
    @GET(HttpUtils.API_PREFIX + "location/queryFriendLocationRecord")
    DataResponse<LocationRecord> queryFriendLocationRecord(@Query("username") String username,
                                                           @Query("startDate") String startDate,
                                                           @Query("endDate") String endDate);

    /* 查看好友列表 */
    @GET(HttpUtils.API_PREFIX + "friend/queryFriend")
    DataResponse<QueryFriendRes> queryFriend(@Query("username") String username, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /* 发送好友请求 */
    @POST(HttpUtils.API_PREFIX + "friend/sendFriendRequest")
    ApiResponse addFriend(@Body AddFriendReq req);

    /* 查询--邀请/申请 发给我的好友请求 */
    @GET(HttpUtils.API_PREFIX + "friend/queryFriendRequest")
    DataResponse<QueryFriendRequestRes> queryFriendRequest(@Query("toUsername") String toUsername, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /* 处理 邀请/申请 发给自己的好友请求 */
    @GET(HttpUtils.API_PREFIX + "friend/dealFriendRequest")
    ApiResponse dealFriendRequest(@Query("friendRequestId") long friendRequestId, @Query("agree") boolean agree);

    /* 发送 索要位置 好友请求 */
    @POST(HttpUtils.API_PREFIX + "friend/requestFriendLocation")
    ApiResponse requestFriendLocation(@Body AskForFriendLocationReq req);

    /* 查看是否给当前用户发送过请求消息 */
    @GET(HttpUtils.API_PREFIX + "friend/checkSendFriendRequest")
    DataResponse<CheckSendFriendRes> checkSendFriendRequest(@Query("friendUsername") String friendUsername);

    /* 同意/拒绝 好友 索要位置的请求*/
    @POST(HttpUtils.API_PREFIX + "friend/dealFriendLocationRequest")
    ApiResponse dealFriendLocationRequest(@Body ReplyFriendLocationReq req);

    /* 删除好友 */
    @GET(HttpUtils.API_PREFIX + "friend/deleteFriend")
    ApiResponse deleteFriend(@Query("friendId") long friendId, @Query("friendRequestId") long friendRequestId);

    /* 查询商品 */
    @GET(HttpUtils.API_PREFIX + "product/queryProduct")
    DataResponse<ProductRes> queryProduct();

    /* 生成订单 */
    @POST(HttpUtils.API_PREFIX + "order/createOrder")
    DataResponse<CreateOrderRes> createOrder(@Body CreatrOrderReq req);

    /* 根据订单id查询订单状态 */
    @GET(HttpUtils.API_PREFIX + "order/orderStatus")
    DataResponse<OrderStatus> queryOrderStatus(@Query("orderId") long orderId);
}
