/*
 * Shows the user's own position on a Baidu map. initView registers a location listener with the
 * app-wide location service and starts it. Each fix writes the address into tv_location, animates
 * the map to that point at zoom 18, and replaces any earlier marker with a single location icon.
 * Tapping the address opens the user's path screen. The listener is unregistered when the fragment
 * is destroyed.
 */
package com.peldanex.locations.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.peldanex.locations.App;
import com.peldanex.locations.R;
import com.peldanex.locations.base.BaseFragment;
import com.peldanex.locations.ui.viewmodel.EmptyViewModel;
import com.peldanex.locations.utils.JumpUtils;

/**
 * 我的位置：地图以我的位置为中心并标记，地址显示在tv_location，点击地址查看我的轨迹
 */
public class HomeFragment extends BaseFragment<EmptyViewModel> {
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.bmapView)
    MapView bmapView;

    /**
     * Held in a field so that the very instance registered in initView can be unregistered in
     * onDestroy.
     */
    private final BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            tvLocation.setText(location.getAddrStr());
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            BaiduMap baiduMap = bmapView.getMap();
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(18.0f).build()));
            // Clearing before adding leaves only the newest fix marked; clear removes every
            // overlay on the map.
            baiduMap.clear();
            baiduMap.addOverlay(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location1)));
        }
    };

    public static HomeFragment newInstance(String param1, String param2) {
        return new HomeFragment();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registering before start means the first fix the service delivers already reaches this
        // listener.
        App.getIntance().locationService.registerListener(locationListener);
        App.getIntance().locationService.start();
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.tv_location)
    public void onViewClicked(View view) {
        JumpUtils.goMyPath();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, fixes no longer reach the views of a destroyed fragment.
        App.getIntance().locationService.unregisterListener(locationListener);
    }
}
