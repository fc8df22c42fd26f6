/*
 * Shows the signed-in user's recorded location track on a Baidu map for a chosen date or date
 * range. initView sets up the map and sets both the start and end date fields to today. initData
 * then asks the view model for today's points. The points observer either opens a no-location
 * dialog or draws a polyline with start and end markers. The two date pickers rewrite the shared
 * year/month/date and endYear/endMonth/endDate fields and their text views, and the find button
 * checks the two texts before requesting the whole range.
 */
package com.peldanex.locations.ui.activity.location;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.android.arouter.facade.annotation.Route;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldanex.locations.APPConfig;
import com.peldanex.locations.R;
import com.peldanex.locations.utils.JumpUtils;
import com.peldanex.locations.base.BaseActivity;
import com.peldanex.locations.data.entity.LatlngPoint;
import com.peldanex.locations.ui.customerview.mypicker.DateUtil;
import com.peldanex.locations.ui.viewmodel.MovingPathViewModel;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.kongzue.dialog.v2.CustomDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Registered under JumpUtils.PATH_MY_PATH for ARouter navigation; the MovingPathViewModel type
 * parameter supplies the viewModel used for both single-day and range queries.
 */
@Route(path = JumpUtils.PATH_MY_PATH)
public class MyPathActivity extends BaseActivity<MovingPathViewModel> implements DatePickerDialog.OnDateSetListener {
    private double longitude;
    private double latitude;
    private String address;
    /**
     * Looked up again in initView from the same layout id as bmapView; this reference is the one
     * that receives the map lifecycle calls below.
     */
    private MapView mMapView = null;
    private BaiduMap mBaiduMap;
    private Marker startMarker;
    private Marker endMarker;

    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.iv_path_arrow)
    ImageView mPathArrow;
    @BindView(R.id.tv_path_time_start)
    TextView mStartTimeTv;
    @BindView(R.id.tv_path_time_end)
    TextView mEndTimeTv;
    @BindView(R.id.ll_show_path_root)
    LinearLayout mShowLayout;
    @BindView(R.id.ll_path_root)
    LinearLayout mHideLayout;

    /**
     * Start date, with the month held one-based (1–12). It is written by initView, the start
     * picker and onDateSet, and read by both load methods, the no-location message and the end
     * picker's lower bound.
     */
    private int year;
    private int month;
    private int date;
    /**
     * End date, using the same one-based month; it is changed only by initView and the end picker
     * and serves as the start picker's upper bound.
     */
    private int endYear;
    private int endMonth;
    private int endDate;

    private Polyline mPolyline;
    private CustomDialog customDialog;

    private Dialog startDataDialog;
    private Dialog endDataDialog;

    @Override
    protected int layoutId() {
        return R.layout.activity_my_path;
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

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added: March comes back as 2 and is stored as 3.
        month = calendar.get(Calendar.MONTH) + 1;
        date = calendar.get(Calendar.DAY_OF_MONTH);

        // Both ends start on today, so the first range query covers a single day.
        endYear = year;
        endMonth = month;
        endDate = date;

        // Zero padding gives fixed-width yyyy-MM-dd texts, e.g. year 7, month 3, day 5 becomes
        // 0007-03-05; these texts are what the find button compares.
        mStartTimeTv.setText(String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, date));
        mEndTimeTv.setText(String.format(Locale.ENGLISH, "%04d-%02d-%02d", endYear, endMonth, endDate));
    }

    @Override
    protected void initData() {
        // The first load uses only the start fields, so it fetches today's points.
        loadPath();
    }

    @Override
    protected void initViewModel() {
        // An empty list only opens the explanatory dialog and does not call renderPoints, so any
        // track drawn earlier stays on the map.
        viewModel.points.observe(this, data -> {
            if (data.size() == 0) {
                showNoLocationDailog();
            } else {
                renderPoints(data);
            }
        });
    }

    private void showNoLocationDailog() {

        // The dialog is kept in customDialog so the close and OK handlers can dismiss it; the
        // message quotes the current start and end fields.
        customDialog = CustomDialog.show(this, R.layout.dialog_defult_sing_config, (dialog, v1) -> {
            TextView tv_ok = v1.findViewById(R.id.tv_ok);
            TextView tv_prompt = v1.findViewById(R.id.dialog_prompt);
            tv_prompt.setText("您选择的日期" + String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, date)
                    + "至" + String.format(Locale.ENGLISH, "%04d-%02d-%02d", endYear, endMonth, endDate) + "没有位置信息，请保持软件后台运行。退出软件或未授权位置权限不会记录您的位置信息。");
            v1.findViewById(R.id.iv_close).setOnClickListener(v12 -> customDialog.doDismiss());
            tv_ok.setOnClickListener(v -> {
                customDialog.doDismiss();
            });
        });
    }

    private void renderPoints(List<LatlngPoint> points) {

        // The previous polyline and markers are removed first, so each result replaces the drawn
        // track instead of adding to it.
        if (mPolyline != null) {
            mPolyline.remove();
        }
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        if (points == null || points.isEmpty()) {
            return;

        }
        // Reverses the caller's list in place, so the last point received becomes the start. For
        // example, received [C, B, A] is drawn A→B→C with the start marker on A.
        Collections.reverse(points);
        List<LatLng> list = new ArrayList<>();
        double lat = 0;
        double lng = 0;
        // One pass both sums the coordinates for the map centre and builds the LatLng list used by
        // the overlays.
        for (LatlngPoint point : points) {
            lat += point.lat;
            lng += point.lng;

            LatLng latLng = new LatLng(point.lat, point.lng);
            list.add(latLng);
        }
        // A polyline needs at least two points; with a single point only the two markers are
        // added, both on that point.
        if (list.size() >= 2) {
            PolylineOptions polylineOptions = new PolylineOptions().width(10)
                    .color(0xFF2F302F).points(list);
            mPolyline = (Polyline) mBaiduMap.addOverlay(polylineOptions);
            mPolyline.setZIndex(3);
        }
        // centre the map on the average of all points
        LatLng position = new LatLng(lat / list.size(), lng / list.size());
        // The list is non-empty here, so the division above is safe; e.g. points (30, 120) and
        // (32, 122) centre the map on (31, 121).
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(position).zoom(16.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));


        BitmapDescriptor startBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_start);
        BitmapDescriptor endBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_end);

        // The z-indices stack the layers with the start marker at 1, the end marker at 2 and the
        // polyline at 3.
        MarkerOptions optionsStart = new MarkerOptions().
                position(list.get(0)).
                icon(startBitmap).zIndex(1);
        startMarker = (Marker) mBaiduMap.addOverlay(optionsStart);

        MarkerOptions optionsEnd = new MarkerOptions().
                position(list.get(list.size() - 1)).
                icon(endBitmap).zIndex(2);
        endMarker = (Marker) mBaiduMap.addOverlay(optionsEnd);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The map view writes its state into the same Bundle before the activity's own state is
        // saved.
        mMapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    public void loadPath() {
        // Single-day query: only the start fields are sent, and the end fields are ignored.
        viewModel.getPointsByDate(APPConfig.getUserName(), year, month, date);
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
        // any other view there is left alone, and showZoomControls(false) runs in either case.
        if (zoom != null && (zoom instanceof ImageView || zoom instanceof ZoomControls)) {
            zoom.setVisibility(View.INVISIBLE);
        }
        //隐藏缩放控件
        mMapView.showZoomControls(false);
    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives 27.5, which becomes 28.
        int px = Math.round(dp * (displayMetrics.density));
        return px;
    }


    /**
     * Visibility flag for the time-selection panel; it starts true, so the first tap on the toggle
     * hides the panel.
     */
    private boolean isShowTimeSelect = true;

    private void showStartDateDialog() {
        com.peldanex.locations.ui.customerview.mypicker.DatePickerDialog.Builder builder = new com.peldanex.locations.ui.customerview.mypicker.DatePickerDialog.Builder(this);
        // 设置监听
        builder.setOnDateSelectedListener(new com.peldanex.locations.ui.customerview.mypicker.DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] dates) {
                // The picker returns one-based year, month and day values that overwrite the start
                // fields; nothing is reloaded until find is pressed.
                year = dates[0];
                month = dates[1];
                date = dates[2];
                mStartTimeTv.setText(String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, date));
            }

            @Override
            public void onCancel() {
            }
        });
        // The selection setters get month and day reduced by one, while the max setters get the
        // stored values. March 5 is preselected as 2 and 4 but bounded as 3 and 5.
        builder.setSelectYear(year);
        builder.setSelectMonth(month - 1);
        builder.setSelectDay(date - 1);
        // The start cannot be picked later than the current end date.
        builder.setMaxYear(endYear);
        builder.setMaxMonth(endMonth);
        builder.setMaxDay(endDate);

        startDataDialog = builder.create();

        startDataDialog.show();
    }

    private void showEndDateDialog() {
        com.peldanex.locations.ui.customerview.mypicker.DatePickerDialog.Builder builder = new com.peldanex.locations.ui.customerview.mypicker.DatePickerDialog.Builder(this);
        // 设置监听
        builder.setOnDateSelectedListener(new com.peldanex.locations.ui.customerview.mypicker.DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] dates) {
                endYear = dates[0];
                endMonth = dates[1];
                endDate = dates[2];
                mEndTimeTv.setText(String.format(Locale.ENGLISH, "%04d-%02d-%02d", endYear, endMonth, endDate));
            }

            @Override
            public void onCancel() {
            }
        });
        builder.setSelectYear(endYear);
        builder.setSelectMonth(endMonth - 1);
        builder.setSelectDay(endDate - 1);
        // The end picker is bounded above by today, read through DateUtil, and below by the
        // current start date.
        builder.setMaxYear(DateUtil.getYear());
        builder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1));
        builder.setMaxDay(DateUtil.getDateForString(DateUtil.getToday()).get(2));
        builder.setMinYear(year);
        builder.setMinMonth(month);
        builder.setMinDay(date);

        startDataDialog = builder.create();

        startDataDialog.show();
    }

    private void showDataDialog() {
        Calendar calendar = Calendar.getInstance();
        // Platform date picker with this activity as its listener, opened on today's date with
        // Calendar's zero-based month.
        DatePickerDialog dialog = new DatePickerDialog(this, this, calendar.get(Calendar.YEAR)
                , calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        dialog.show();
    }

    @Override
    public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
        year = selectedYear;
        // The platform picker reports the month zero-based, so 11 becomes 12. The end fields are
        // left unchanged, and the reload below is a single-day query.
        month = selectedMonth + 1;
        date = selectedDay;

        loadPath();
    }

    /**
     * ll_path_root is registered here but has no case, so a tap on it reaches default and does
     * nothing.
     */
    @OnClick({R.id.iv_back, R.id.ll_path_time_start, R.id.ll_path_time_end, R.id.tv_path_find, R.id.ll_show_path_root, R.id.ll_path_root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_show_path_root:
                // Each tap on the header flips the flag, then shows or hides the panel and swaps
                // the arrow icon to match.
                isShowTimeSelect = !isShowTimeSelect;
                if (isShowTimeSelect) {
                    mHideLayout.setVisibility(View.VISIBLE);
                    mPathArrow.setBackgroundResource(R.mipmap.icon_top);
                } else {
                    mHideLayout.setVisibility(View.GONE);
                    mPathArrow.setBackgroundResource(R.mipmap.icon_down);
                }
                break;
            case R.id.ll_path_time_start:
                showStartDateDialog();
                break;
            case R.id.ll_path_time_end:
                showEndDateDialog();
                break;
            case R.id.tv_path_find:
                // Compares the displayed texts rather than the int fields; every method that
                // changes those fields also rewrites the texts, so the two agree. When the check
                // returns true, the error dialog is shown and no request is made.
                if (FriendPathActivity.isDateOneBigger(mStartTimeTv.getText().toString(), mEndTimeTv.getText().toString())) {
                    showNoTimeErrorDailog();
                    return;
                }
                loadStartEndPath();
                break;
            default:
                break;
        }
    }


    private void showNoTimeErrorDailog() {
        // Uses the same single-button layout as the no-location dialog, with a fixed message.
        customDialog = CustomDialog.show(this, R.layout.dialog_defult_sing_config, (dialog, v1) -> {
            TextView tv_ok = v1.findViewById(R.id.tv_ok);
            TextView tv_prompt = v1.findViewById(R.id.dialog_prompt);
            tv_prompt.setText("您选择的起始时间晚于结束时间，请重新选择");
            v1.findViewById(R.id.iv_close).setOnClickListener(v12 -> customDialog.doDismiss());
            tv_ok.setOnClickListener(v -> {
                customDialog.doDismiss();
            });
        });
    }

    public void loadStartEndPath() {
        // Range query sending both the start and end fields to the view model.
        viewModel.getPointsByDate(APPConfig.getUserName(), year, month, date, endYear, endMonth, endDate);

    }
}
