/*
 * Loads a user's track as a list of LatlngPoint and posts it to the points LiveData, which all
 * three loaders share. Both getPointsByDate overloads first look in the local AppDatabase for that
 * user and day. Only when nothing is found do they request the server's location record, convert
 * each record into a point, store the result if it covers a single day that is not today, and post
 * it. getMyPointsByDate always queries the server with exact start and end times and never caches.
 * A failed response or missing data posts an empty list rather than nothing.
 * findRecentLocationRecord and deleteFriend are plain request-and-post calls.
 */
package com.peldanex.locations.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.peldanex.locations.AppExecutors;
import com.peldanex.locations.base.BaseViewModel;
import com.peldanex.locations.data.AppDatabase;
import com.peldanex.locations.data.entity.LatlngPoint;
import com.peldanex.locations.jpush.Logger;
import com.peldanex.locations.net.HttpApiService;
import com.peldanex.locations.net.HttpUtils;
import com.peldanex.locations.net.data.ApiResponse;
import com.peldanex.locations.net.data.DataResponse;
import com.peldanex.locations.net.res.FriendLastLocationRes;
import com.peldanex.locations.net.res.LocationRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * <p>class note：运动路径ViewModel
 * <p>
 */
public class MovingPathViewModel extends BaseViewModel {

    /**
     * Because every point loader posts here, overlapping calls overwrite one another and the
     * observer sees whichever finished last.
     */
    public final MutableLiveData<List<LatlngPoint>> points = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse> deleteFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<FriendLastLocationRes>> findFriendLocationLiveData = new MutableLiveData<>();

    /**
     * Obtained once in the constructor and used by the getPointsByDate overloads as a per-day
     * cache.
     */
    private AppDatabase appDatabase;

    public MovingPathViewModel(@NonNull Application application) {
        super(application);
        appDatabase = AppDatabase.getDatabase(application);
    }

    public void getPointsByDate(String phone,int year, int month, int day) {
        // %04d pads the year to four digits and %02d pads month and day to two, so month 3 and day
        // 5 give "-03-05"; the two strings bound the whole day, and the month is 1-based.
        String startDate = String.format(Locale.ENGLISH, "%04d-%02d-%02d 00:00:00", year, month, day);
        String endDate = String.format(Locale.ENGLISH, "%04d-%02d-%02d 23:59:59", year, month, day);
        Logger.d("MovingPathViewModel","username = "+phone+", startDate = "+startDate+", endDate = "+endDate);
        //首先从数据库中加载
        AppExecutors.runNetworkIO(() -> {
            // The cache lookup key is the bare day "yyyy-MM-dd", the same form written into each
            // point's date below.
            String dateStr = String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, day);
            List<LatlngPoint> list = appDatabase.latlngPointDao().findList(phone, dateStr);
            // Null and empty both count as a miss, so a day whose server record held no points is
            // requested again on every call.
            if (null == list || list.isEmpty()) {
                //从数据库没有查到，从网络获取
                DataResponse<LocationRecord> dataResponse = HttpUtils.getService(HttpApiService.class).queryFriendLocationRecord(phone,startDate,endDate);
                if (dataResponse.isSuccess()) {
                    // A success with no data or no list posts an empty list instead of null.
                    if (null == dataResponse.getData() || null == dataResponse.getData().getList()) {
                        points.postValue(new ArrayList<>());
                    } else {
                        List<LocationRecord.ListBean> locations = dataResponse.getData().getList();
                        // This local list shadows the points field, which is why the post below
                        // uses this.points.
                        List<LatlngPoint> points = new ArrayList<>();
                        LatlngPoint point;
                        for (int i = 0; i < locations.size(); i++) {
                            // Each record is converted inside its own try, so a bad time or
                            // coordinate string drops only that point and the others still load.
                            try {
                                LocationRecord.ListBean listBean = locations.get(i);
                                String d = listBean.getCreateTime();
                                // createTime must match "yyyy-MM-dd HH:mm:ss"; sdf2 then reduces
                                // the stamp to the same "yyyy-MM-dd" form as dateStr, dropping the
                                // time.
                                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = sdf1.parse(d);
                                point = new LatlngPoint();
                                point.date = sdf2.format(date);
                                // parseDouble throws on null or non-numeric text, which sends the
                                // record to the catch.
                                point.lat = Double.parseDouble(listBean.getLat());
                                point.lng = Double.parseDouble(listBean.getLon());
                                point.username = phone;
                                points.add(point);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        //加载完之后，插入数据库
                        Calendar cal = Calendar.getInstance();
                        int nyear = cal.get(Calendar.YEAR);
                        // Calendar.MONTH is 0-based, hence the +1 to compare with the 1-based
                        // month parameter.
                        int nmonth = cal.get(Calendar.MONTH) + 1;
                        int nday = cal.get(Calendar.DATE);
                        // Skipping today means later calls for today miss the cache and fetch
                        // fresh positions, while a past day is stored once and then served
                        // locally.
                        if (nyear != year || nmonth != month || nday != day) {// 只有今天的数据才需要动态更新,其他的日期从网络上获取一次只有则直接缓存起来
                            appDatabase.latlngPointDao().insert(points);
                        }
                        // Posted whether or not it was cached.
                        this.points.postValue(points);
                    }
                } else{
                    // A failed response also posts an empty list, so an observer cannot tell
                    // failure from a day with no points.
                    points.postValue(new ArrayList<>());
                }
            } else {//从数据库加载到了数据
                Logger.d("MovingPathViewModel", "从数据库加载轨迹："+dateStr);
                // Cached points are posted as stored, without contacting the server.
                points.postValue(list);
            }
        });
    }


    public void getPointsByDate(String phone,int yearStart, int monthStart, int dayStart,int yearEnd, int monthEnd, int dayEnd) {

        // The start string uses the start day at 00:00:00 and the end string the end day at
        // 23:59:59, so the server query spans every day in between.
        String startDate = String.format(Locale.ENGLISH, "%04d-%02d-%02d 00:00:00", yearStart, monthStart, dayStart);
        String endDate = String.format(Locale.ENGLISH, "%04d-%02d-%02d 23:59:59", yearEnd, monthEnd, dayEnd);
        Logger.d("MovingPathViewModel","username = "+phone+", startDate = "+startDate+", endDate = "+endDate);
        //首先从数据库中加载
        AppExecutors.runNetworkIO(() -> {
            String dateStr = String.format(Locale.ENGLISH, "%04d-%02d-%02d", yearStart, monthStart, dayStart);
            // 缓存按天保存，只有单独一天的查询才读写缓存
            boolean oneDay = yearStart == yearEnd && monthStart == monthEnd && dayStart == dayEnd;
            // For a multi-day range the list stays null, so the cache is never read and the
            // network is always used.
            List<LatlngPoint> list = oneDay ? appDatabase.latlngPointDao().findList(phone, dateStr) : null;
            if (null == list || list.isEmpty()) {
                //从数据库没有查到，从网络获取
                DataResponse<LocationRecord> dataResponse = HttpUtils.getService(HttpApiService.class).queryFriendLocationRecord(phone,startDate,endDate);
                if (dataResponse.isSuccess()) {
                    if (null == dataResponse.getData() || null == dataResponse.getData().getList()) {
                        points.postValue(new ArrayList<>());
                    } else {
                        List<LocationRecord.ListBean> locations = dataResponse.getData().getList();
                        List<LatlngPoint> points = new ArrayList<>();
                        LatlngPoint point;
                        for (int i = 0; i < locations.size(); i++) {
                            try {
                                LocationRecord.ListBean listBean = locations.get(i);
                                String d = listBean.getCreateTime();
                                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = sdf1.parse(d);
                                point = new LatlngPoint();
                                point.date = sdf2.format(date);
                                point.lat = Double.parseDouble(listBean.getLat());
                                point.lng = Double.parseDouble(listBean.getLon());
                                point.username = phone;
                                points.add(point);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        //加载完之后，插入数据库
                        Calendar cal = Calendar.getInstance();
                        int nyear = cal.get(Calendar.YEAR);
                        int nmonth = cal.get(Calendar.MONTH) + 1;
                        int nday = cal.get(Calendar.DATE);
                        // Only a single-day, non-today result is stored, matching the
                        // single-day-only read above.
                        if (oneDay && (nyear != yearStart || nmonth != monthStart || nday != dayStart)) {// 只有今天的数据才需要动态更新,其他的日期从网络上获取一次只有则直接缓存起来
                            appDatabase.latlngPointDao().insert(points);
                        }
                        this.points.postValue(points);
                    }
                } else{
                    points.postValue(new ArrayList<>());
                }
            } else {//从数据库加载到了数据
                Logger.d("MovingPathViewModel", "从数据库加载轨迹："+dateStr);
                points.postValue(list);
            }
        });
    }

    /**
     * 查询我的运动轨迹
     *
     * @param phone 用户名
     * @param starttime 开始时间
     * @param endtime 结束时间
     */
    public void getMyPointsByDate(String phone, Date starttime, Date endtime) {
        // Exact times from the Date arguments replace the whole-day bounds; they are formatted on
        // the calling thread before the task starts.
        String startDate = getTime(starttime);
        String endDate = getTime(endtime);
        AppExecutors.runNetworkIO(() -> {
            //从网络获取
            DataResponse<LocationRecord> dataResponse = HttpUtils.getService(HttpApiService.class).queryFriendLocationRecord(phone,startDate,endDate);
            if (dataResponse.isSuccess()) {
                if (null == dataResponse.getData() || null == dataResponse.getData().getList()) {
                    points.postValue(new ArrayList<>());
                } else {
                    List<LocationRecord.ListBean> locations = dataResponse.getData().getList();
                    List<LatlngPoint> points = new ArrayList<>();
                    LatlngPoint point;
                    for (int i = 0; i < locations.size(); i++) {
                        try {
                            LocationRecord.ListBean listBean = locations.get(i);
                            String d = listBean.getCreateTime();
                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = sdf1.parse(d);
                            point = new LatlngPoint();
                            point.date = sdf2.format(date);
                            point.lat = Double.parseDouble(listBean.getLat());
                            point.lng = Double.parseDouble(listBean.getLon());
                            point.username = phone;
                            points.add(point);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // this.points is the shared field; the local list of the same name holds the
                    // converted points.
                    this.points.postValue(points);
                }
            } else{
                points.postValue(new ArrayList<>());
            }

        });
    }

    /**
     * A new SimpleDateFormat is made per call, formatting in the device's default time zone into
     * the same pattern the server's createTime uses.
     */
    private String getTime(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }

    /**
     * 获取朋友的最后一次定位时间
     *
     * @param uid uid
     */
    public void findRecentLocationRecord(String uid) {
        AppExecutors.runNetworkIO(() -> {
            // The uid is forwarded as the only argument of findRecentLocationRecord, and the
            // result goes to findFriendLocationLiveData.
            DataResponse<FriendLastLocationRes> dataResponse = HttpUtils.getService(HttpApiService.class).findRecentLocationRecord(uid);
            findFriendLocationLiveData.postValue(dataResponse);
        });
    }

    /**
     * 删除朋友
     *
     * @param friendId 好友的Id
     * @param friendRequestId 好友申请的Id
     */
    public void deleteFriend(long friendId,long friendRequestId) {
        AppExecutors.runNetworkIO(() -> {
            // Same request as FriendViewModel.deleteFriend, posting the ApiResponse to this
            // class's deleteFriendLiveData.
            ApiResponse apiResponse= HttpUtils.getService(HttpApiService.class).deleteFriend(friendId,friendRequestId);
            deleteFriendLiveData.postValue(apiResponse);
        });
    }
}
