/*
 * Shows a friend's most recent location as a single marker on a Baidu map. listBean is assigned by
 * the ARouter injector class, and initData uses its friend username to request the last location
 * record. The observer converts the returned longitude and latitude with Double.valueOf, then
 * centres the map and places the marker, or shows the server message on failure. Tapping the
 * marker or the location row passes the same listBean to JumpUtils.goFriendPath. The map view is
 * forwarded the activity's lifecycle calls.
 */
package com.peldanex.locations.ui.activity.location;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ZoomControls;

import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.android.arouter.facade.annotation.Route;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldanex.locations.R;
import com.peldanex.locations.base.BaseActivity;
import com.peldanex.locations.net.res.FriendLastLocationRes;
import com.peldanex.locations.net.res.QueryFriendRes;
import com.peldanex.locations.ui.viewmodel.MovingPathViewModel;
import com.peldanex.locations.utils.JumpUtils;
import com.peldanex.locations.utils.ToastUtils;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.kongzue.dialog.v2.CustomDialog;

@Route(path = JumpUtils.PATH_VIEW_LOCATION)
public class ViewLocationActivity extends BaseActivity<MovingPathViewModel> {
    /**
     * Filled by the location observer just before currentLocation reads them.
     */
    private double longitude;
    private double latitude;
    private MapView mMapView = null;
    private BaiduMap mBaiduMap;

    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;

    /**
     * Package-private so ViewLocationActivity$$ARouter$$Autowired, in the same package, can assign
     * it; it must be set before initData reads the friend username.
     */
    QueryFriendRes.PageInfoBean.ListBean listBean;

    private CustomDialog customDialog;

    @Override
    protected int layoutId() {
        return R.layout.activity_view_location;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mMapView = findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setIndoorEnable(false);
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mapConfig();
        // Any marker tap opens the friend's path; since currentLocation clears the map before
        // adding its marker, that marker is the only one.
        mBaiduMap.setOnMarkerClickListener(marker -> {
            JumpUtils.goFriendPath(listBean);
            return false;
        });
    }

    @Override
    protected void initData() {
        viewModel.findRecentLocationRecord(listBean.getFriendUsername());
    }

    @Override
    protected void initViewModel() {
        viewModel.findFriendLocationLiveData.observe(this, friendLastLocationResDataResponse -> {
            // On success, the record's lon and lat are converted with Double.valueOf before the
            // map is moved; on failure, only a toast is shown.
            if (friendLastLocationResDataResponse.isSuccess()) {
                FriendLastLocationRes.LocationRecordBean locationRecord = friendLastLocationResDataResponse.getData().getLocationRecord();
                longitude = Double.valueOf(locationRecord.getLon());
                latitude = Double.valueOf(locationRecord.getLat());
                currentLocation();
            } else {
                ToastUtils.showToast(friendLastLocationResDataResponse.getMessage());
            }
        });
    }


    private void currentLocation() {
        //设置地图中心以既定的缩放点（Zoom）为中心
        MapStatus.Builder builder = new MapStatus.Builder();
        // Zoom 18 gives a closer view than the track screen's 16, which suits a single point.
        builder.target(new LatLng(latitude, longitude)).zoom(18.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_location1);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .icon(bitmap);
        //在地图上添加Marker，并显示
        mBaiduMap.clear();
        // The clear just above removes any earlier marker, so repeated responses still leave
        // exactly one on the map.
        mBaiduMap.addOverlay(option);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mMapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 隐藏缩放控件
     */
    private void mapConfig() {
        //隐藏缩放控件
        View zoom = mMapView.getChildAt(1);
        // Child index 1 of the map view is hidden only when it is an ImageView or ZoomControls;
        // showZoomControls(false) runs either way.
        if (zoom != null && (zoom instanceof ImageView || zoom instanceof ZoomControls)) {
            zoom.setVisibility(View.INVISIBLE);
        }
        //隐藏缩放控件
        mMapView.showZoomControls(false);
    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Rounds to the nearest pixel, e.g. 10 dp at density 1.5 gives 15.
        int px = Math.round(dp * (displayMetrics.density));
        return px;
    }

    /**
     * The location row opens the same friend path screen as a marker tap.
     */
    @OnClick({R.id.iv_back, R.id.ll_location_into})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_location_into:
                JumpUtils.goFriendPath(listBean);
                break;
            default:
                break;
        }
    }


}
