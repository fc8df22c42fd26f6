/*
 * Shows one friend's movement track on a map for a chosen date range. initView sets both ends of
 * the range to today and initData asks the view model for that day's points. The observer set up
 * in initViewModel either draws the points or shows a no-location dialog. The two date pickers
 * only change the range fields and their labels; the find button checks the labels and then
 * requests the whole range. The activity passes its own lifecycle calls on to the map view so the
 * map keeps in step.
 */
package com.peldanex.locations.ui.activity.location;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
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

import com.peldanex.locations.R;
import com.peldanex.locations.utils.JumpUtils;
import com.peldanex.locations.base.BaseActivity;
import com.peldanex.locations.data.entity.LatlngPoint;
import com.peldanex.locations.net.res.QueryFriendRes;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@Route(path = JumpUtils.PATH_FRIEND_PATH)
public class FriendPathActivity extends BaseActivity<MovingPathViewModel> implements DatePickerDialog.OnDateSetListener {
    /**
     * The friend whose track is shown, filled from the intent by the router injector. Every
     * request reads the friend's user name from it, so it must be set before initData runs.
     */
    QueryFriendRes.PageInfoBean.ListBean listBean;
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
     * The map view is looked up again by the same id as bmapView, and this reference is the one
     * that gets the lifecycle calls.
     */
    private MapView mMapView = null;
    /**
     * Overlays from the last drawing, kept so renderPoints can remove them before it draws the
     * next track.
     */
    private Marker startMarker, endMarker;
    private Polyline mPolyline;
    private BaiduMap mBaiduMap;
    /**
     * Whether the date-range panel is expanded; it starts expanded and the show-path row toggles
     * it.
     */
    private boolean isShowTimeSelect = true;
    /**
     * Start of the range as calendar year, 1-based month (January is 1) and day of month.
     */
    private int year, month, date;
    /**
     * End of the range in the same form; the start picker uses it as its upper bound.
     */
    private int endYear, endMonth, endDate;
    private Dialog startDataDialog, endDataDialog;
    private double latitude;
    private double longitude;
    private String address;
    private CustomDialog customDialog;
    private Dialog dateDialog;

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
        // The map object is kept for adding overlays and moving the camera in renderPoints.
        mMapView = findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 隐藏室内图
        mBaiduMap.setIndoorEnable(false);
        // 普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mapConfig();
        // Calendar months are 0-based, hence the +1, so the fields and labels show 1 for January.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        date = calendar.get(Calendar.DATE);
        endYear = year;
        endMonth = month;
        endDate = date;
        // The labels use zero-padded yyyy-MM-dd in a fixed locale, which is the pattern
        // isDateOneBigger parses them back with.
        mStartTimeTv.setText(String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, date));
        mEndTimeTv.setText(String.format(Locale.ENGLISH, "%04d-%02d-%02d", endYear, endMonth, endDate));
    }

    @Override
    protected void initData() {
        // Only the start day is requested here, so the first view shows today's track.
        loadPath();
    }

    @Override
    protected void initViewModel() {
        // An empty list shows the dialog and leaves any earlier overlays on the map, because
        // renderPoints is not called; a non-empty list replaces the drawing.
        viewModel.points.observe(this, list -> {
            if (list.size() == 0) {
                showNoLocationDailog();
                return;
            }
            renderPoints(list);
        });
    }

    /**
     * The prompt is built from the range fields as they stand when it opens. The close icon and
     * the OK button both dismiss it through the saved customDialog reference.
     */
    private void showNoLocationDailog() {

        customDialog = CustomDialog.show(FriendPathActivity.this, R.layout.dialog_defult_sing_config, (dialog, v) -> {
            TextView tvOk = v.findViewById(R.id.tv_ok);
            TextView tvPrompt = v.findViewById(R.id.dialog_prompt);
            tvPrompt.setText("您选择的日期" + String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, date) + "至" + String.format(Locale.ENGLISH, "%04d-%02d-%02d", endYear, endMonth, endDate) + "没有位置信息，请保持软件后台运行。退出软件或未授权位置权限不会记录您的位置信息。");
            v.findViewById(R.id.iv_close).setOnClickListener(v1 -> customDialog.doDismiss());
            tvOk.setOnClickListener(v2 -> customDialog.doDismiss());
        });
    }
    /**
     * Shown by the find button when the start label parses to a later day than the end label; no
     * request is made.
     */
    private void showNoTimeErrorDailog() {

        customDialog = CustomDialog.show(FriendPathActivity.this, R.layout.dialog_defult_sing_config, (dialog, v) -> {
            TextView tvOk = v.findViewById(R.id.tv_ok);
            TextView tvPrompt = v.findViewById(R.id.dialog_prompt);
            tvPrompt.setText("您选择的起始时间晚于结束时间，请重新选择");
            v.findViewById(R.id.iv_close).setOnClickListener(v1 -> customDialog.doDismiss());
            tvOk.setOnClickListener(v2 -> customDialog.doDismiss());
        });
    }

    /**
     * Removes the previous line and markers, then draws the new points. It adds a polyline when
     * there are at least two points, places a start marker and an end marker, and animates the
     * camera to the mean position at zoom 16.
     */
    private void renderPoints(List<LatlngPoint> result) {
        if (mPolyline != null) {
            mPolyline.remove();
        }
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        if (result != null && !result.isEmpty()) {
            //需要从后往前取，正好前面地址的值是最新的
            Collections.reverse(result);
            List<LatLng> points = new ArrayList<>();
            // These sums give a plain average for the camera centre; for example, points (30, 120)
            // and (32, 122) give the centre (31, 121).
            double latitude = 0;
            double longitude = 0;
            for (LatlngPoint item : result) {
                latitude += item.lat;
                longitude += item.lng;
                LatLng point = new LatLng(item.lat, item.lng);
                points.add(point);
            }
            // 添加路线（轨迹）
            if (points.size() >= 2) {
                // A line needs two positions, so a single point gets markers only. The colour is
                // opaque ARGB, and z-index 3 keeps the line above both markers.
                int color = 0xFF2F302F;
                PolylineOptions polylineOptions = new PolylineOptions().width(10).color(color).points(points);
                mPolyline = (Polyline) mBaiduMap.addOverlay(polylineOptions);
                mPolyline.setZIndex(3);
            }
            // The list is non-empty inside this branch, so the division never uses a size of zero.
            LatLng center = new LatLng(latitude / points.size(), longitude / points.size());

            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(center).zoom(16f);
            // 给地图设置状态
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            // With a single point, both markers sit on the same spot and the end marker is drawn
            // on top at z-index 2.
            BitmapDescriptor bitmapDescriptor1 = BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_start);
            BitmapDescriptor bitmapDescriptor2 = BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_end);
            // 起点
            MarkerOptions option1 = new MarkerOptions().position(points.get(0)).icon(bitmapDescriptor1).zIndex(1);
            startMarker = (Marker) mBaiduMap.addOverlay(option1);
            // 终点
            MarkerOptions option2 = new MarkerOptions().position(points.get(points.size() - 1)).icon(bitmapDescriptor2).zIndex(2);
            endMarker = (Marker) mBaiduMap.addOverlay(option2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is destroyed after the base class. The save, resume and pause overrides
        // below pass the same call on to it, so the map follows the activity lifecycle.
        mMapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        mMapView.onSaveInstanceState(savedInstanceState);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * Requests one day's points for the start fields only; the result arrives through the points
     * observer.
     */
    public void loadPath() {
        viewModel.getPointsByDate(listBean.getFriendUsername(), year, month, date);
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Child index 1 of the map view is hidden only when it is an image or a zoom control, and then
     * the built-in zoom buttons are switched off.
     */
    private void mapConfig() {
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mMapView.showZoomControls(false);
    }

    /**
     * Rounds dp times the screen density; for example, 10 dp at density 2.75 gives 27.5, which
     * rounds to 28.
     */
    public int dpToPx(int dps) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dps * density);
    }

    /**
     * The picker opens on the current start, with month and day passed one lower, and its maximum
     * is set to the current end. A selection only updates the start fields and label and loads
     * nothing.
     */
    private void showStartDateDialog() {
        com.peldanex.locations.ui.customerview.mypicker.DatePickerDialog.Builder builder = new com.peldanex.locations.ui.customerview.mypicker.DatePickerDialog.Builder(this);
        builder.setOnDateSelectedListener(new com.peldanex.locations.ui.customerview.mypicker.DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                year = date[0];
                month = date[1];
                // The array parameter shadows the date field, so the field is reached through the
                // outer instance.
                FriendPathActivity.this.date = date[2];
                mStartTimeTv.setText(String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, FriendPathActivity.this.month, FriendPathActivity.this.date));
            }

            @Override
            public void onCancel() {

            }
        }).setSelectYear(year).setSelectMonth(month - 1).setSelectDay(date - 1);
        builder.setMaxYear(endYear);
        builder.setMaxMonth(endMonth);
        builder.setMaxDay(endDate);
        startDataDialog = builder.create();
        startDataDialog.show();
    }

    /**
     * The picker's minimum is the current start and its maximum is today as DateUtil reports it.
     * Like the start picker, a selection only updates the fields and label.
     */
    private void showEndDateDialog() {
        com.peldanex.locations.ui.customerview.mypicker.DatePickerDialog.Builder builder = new com.peldanex.locations.ui.customerview.mypicker.DatePickerDialog.Builder(this);
        builder.setOnDateSelectedListener(new com.peldanex.locations.ui.customerview.mypicker.DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                endYear = date[0];
                endMonth = date[1];
                endDate = date[2];
                mEndTimeTv.setText(String.format(Locale.ENGLISH, "%04d-%02d-%02d", endYear, endMonth, endDate));
            }

            @Override
            public void onCancel() {

            }
        }).setSelectYear(endYear).setSelectMonth(endMonth - 1).setSelectDay(endDate - 1);
        builder.setMaxYear(DateUtil.getYear());
        builder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1));
        builder.setMaxDay(DateUtil.getDateForString(DateUtil.getToday()).get(2));
        builder.setMinYear(year);
        builder.setMinMonth(month);
        builder.setMinDay(date);
        startDataDialog = builder.create();
        startDataDialog.show();
    }

    /**
     * Returns true only when the first yyyy-MM-dd string is a strictly later day than the second,
     * so the same day given twice returns false. A parse failure is printed.
     */
    public static boolean isDateOneBigger(String str1, String str2) {
        boolean isBigger = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = sdf.parse(str1);
            dt2 = sdf.parse(str2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (dt1.getTime() > dt2.getTime()) {
            isBigger = true;
        } else if (dt1.getTime() < dt2.getTime()) {
            isBigger = false;
        }
        return isBigger;
    }

    /**
     * Opens the platform date picker on today with this activity as its listener, so a pick
     * arrives in onDateSet; the picker takes Calendar's 0-based month directly.
     */
    private void showDataDialog() {
        Calendar calendar = Calendar.getInstance();
        new android.app.DatePickerDialog(FriendPathActivity.this, FriendPathActivity.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @OnClick({R.id.iv_back, R.id.tv_path_find, R.id.ll_show_path_root, R.id.ll_path_time_end, R.id.ll_path_time_start, R.id.ll_path_root})
    public void onViewClicked(View view) {
        // Choosing dates only stages the range, and tv_path_find is the only case here that loads
        // it. ll_path_root is bound too, but no case matches it, so a tap on the expanded panel
        // does nothing.
        switch (view.getId()) {
            case R.id.ll_path_time_end:
                showEndDateDialog();
                break;
            case R.id.ll_path_time_start:
                showStartDateDialog();
                break;
            case R.id.ll_show_path_root:
                // GONE frees the panel's space in the layout, and the arrow icon changes with it.
                isShowTimeSelect = !isShowTimeSelect;
                if (isShowTimeSelect) {
                    mHideLayout.setVisibility(View.VISIBLE);
                    mPathArrow.setBackgroundResource(R.mipmap.icon_top);
                } else {
                    mHideLayout.setVisibility(View.GONE);
                    mPathArrow.setBackgroundResource(R.mipmap.icon_down);
                }
                break;
            case R.id.tv_path_find:
                // This compares the label text rather than the int fields; the pickers update the
                // labels together with the fields.
                if (isDateOneBigger(mStartTimeTv.getText().toString(), mEndTimeTv.getText().toString())) {
                    showNoTimeErrorDailog();
                    return;
                }
                loadStartEndPath();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    public void loadStartEndPath() {
        // Requests points for the whole start-to-end range, and the result reaches the same
        // observer as the single-day loads.
        viewModel.getPointsByDate(listBean.getFriendUsername(), year, month, date, endYear, endMonth, endDate);
    }

    @Override
    public void onDateSet(DatePicker view, int year1, int monthOfYear, int dayOfMonth) {
        year = year1;
        month = monthOfYear + 1;
        date = dayOfMonth;
        loadPath();
    }
}
