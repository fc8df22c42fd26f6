/*
 * Checks location recording, the my-location page, a friend's latest location, both path screens
 * and the Room cache of past days. Fixes are fed through Robolectric's LocationManager shadow. A
 * shadow geocoder turns each fix into one fixed district followed by the coordinates, so tests can
 * tell which fix was geocoded. Positions are recorded for a user through MainViewModel and read
 * back from BaiduMap overlays and map status. Room is read on a separate thread. Server settings
 * changed by a test are reset in finally blocks, so later tests see the defaults.
 */
package com.peldanex.locations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.peldanex.locations.data.AppDatabase;
import com.peldanex.locations.data.entity.LatlngPoint;
import com.peldanex.locations.ui.activity.LoadFragmentActivity;
import com.peldanex.locations.ui.activity.location.FriendPathActivity;
import com.peldanex.locations.ui.activity.location.MyPathActivity;
import com.peldanex.locations.ui.activity.location.ViewLocationActivity;
import com.peldanex.locations.ui.customerview.mypicker.DateUtil;
import com.peldanex.locations.ui.viewmodel.MainViewModel;
import com.peldanex.locations.ui.viewmodel.MovingPathViewModel;
import com.peldanex.locations.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Recording my location, my location page, a friend's location and the paths. */
@Config(shadows = LocationTest.CityGeocoder.class)
public class LocationTest extends AppTest {

    /** The device's geocoder: every place is in one district of Beijing. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Makes Geocoder.isPresent() report true for any code that checks it before geocoding.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Returns one address with the coordinates appended to the district. For example,
         * 39.9,116.4 gives "北京市朝阳区 39.9,116.4".
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, "北京市朝阳区 " + lat + "," + lon);
            return Collections.singletonList(address);
        }
    }

    /**
     * Sends one GPS fix into the shadow LocationManager, stamped with both wall-clock and elapsed
     * time. It then idles the main looper so that listeners on the main thread receive the fix
     * before the test asserts.
     */
    private void moveTo(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(app().getSystemService(LocationManager.class)).simulateLocation(location);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Records locations for the logged-in user, in order, through MainViewModel. */
    private void record(double... latLons) {
        // Arguments are read as lat/lon pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException on the last pair. Each pair waits for its reply before
        // the next one, so the server stores them in the order given.
        for (int i = 0; i < latLons.length; i += 2) {
            MainViewModel model = new MainViewModel(app());
            model.addLocation("addr", String.valueOf(latLons[i]), String.valueOf(latLons[i + 1]));
            await(() -> model.addLocationLiveData.getValue() != null);
        }
    }

    private static BaiduMap map(Activity activity) {
        return ((MapView) activity.findViewById(R.id.bmapView)).getMap();
    }

    /**
     * Keeps only overlays of the given runtime type, in the order getOverlays returns them, so
     * index 0 is the first match.
     */
    private static <T extends Overlay> List<T> overlays(BaiduMap map, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Overlay overlay : map.getOverlays()) {
            if (type.isInstance(overlay)) {
                found.add(type.cast(overlay));
            }
        }
        return found;
    }

    /**
     * Blocks on a new single-thread executor, because Room rejects queries on the main thread
     * unless the database allows them. Failures come back wrapped in ExecutionException.
     */
    private static <T> T onIO(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /**
     * Builds the "listBean" JSON by hand with only friendUsername set. The number is inserted
     * unescaped.
     */
    private Intent withFriend(Class<?> screen, String friend) {
        return new Intent(app(), screen).putExtra("listBean", "{\"friendUsername\":\"" + friend + "\"}");
    }

    @Test
    public void myLocationIsRecordedAndDecidesTheFreeCity() {
        String me = newPhone();
        login(me);
        // 北京 is the only free city, so the geocoded Beijing address should lead the app to set
        // is_city_free. The finally block clears the setting for other tests.
        server().settings().setProperty("freeCities", "北京");
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            moveTo(39.9, 116.4);
            // This is polled because the free-city decision arrives after asynchronous work.
            await(() -> (Boolean) SPUtils.getParam("is_city_free", false));
            assertEquals("北京市朝阳区 39.9,116.4", ((TextView) activity.findViewById(R.id.tv_address)).getText().toString());
        } finally {
            server().settings().setProperty("freeCities", "");
        }
        // The fix was also uploaded, so the latest record for me carries the longitude that was
        // fed in.
        MovingPathViewModel model = new MovingPathViewModel(app());
        model.findRecentLocationRecord(me);
        await(() -> model.findFriendLocationLiveData.getValue() != null);
        assertEquals("116.4", model.findFriendLocationLiveData.getValue().getData().getLocationRecord().getLon());
    }

    @Test
    public void myLocationPageCentresOnMeAndOpensMyPath() {
        login(newPhone());
        // Type 0 is the my-location page, the same type the home entry ll_my_location starts.
        Intent intent = new Intent(app(), LoadFragmentActivity.class).putExtra("type", 0);
        LoadFragmentActivity activity = Robolectric.buildActivity(LoadFragmentActivity.class, intent).setup().get();
        assertEquals("定位", ((TextView) activity.findViewById(R.id.tv_load_title)).getText().toString());
        moveTo(31.2, 121.5);

        TextView address = activity.findViewById(R.id.tv_location);
        assertEquals("北京市朝阳区 31.2,121.5", address.getText().toString());
        // The map is expected to centre on the fix at zoom 18, with a marker at the same point.
        BaiduMap map = map(activity);
        assertEquals(31.2, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(18f, map.getMapStatus().zoom, 0);
        assertEquals(121.5, overlays(map, Marker.class).get(0).getPosition().longitude, 1e-9);

        click(address);
        assertEquals(MyPathActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void friendsLatestLocationIsOneMarker() {
        String me = newPhone();
        String friend = newPhone();
        makeFriends(me, friend);
        login(friend);
        // Two fixes are recorded for the friend, and only the newer one, 30.5,120.5, should be
        // shown.
        record(30.0, 120.0, 30.5, 120.5);
        login(me);
        ViewLocationActivity activity = Robolectric.buildActivity(ViewLocationActivity.class, withFriend(ViewLocationActivity.class, friend)).setup().get();
        BaiduMap map = map(activity);
        await(() -> map.getMapStatus() != null && map.getMapStatus().target != null);
        assertEquals(30.5, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(18f, map.getMapStatus().zoom, 0);
        // Exactly one overlay is expected: the marker for the latest position, with no path drawn.
        assertEquals(1, map.getOverlays().size());

        click(activity.findViewById(R.id.ll_location_into));
        Intent path = awaitStarted();
        assertEquals(FriendPathActivity.class.getName(), path.getComponent().getClassName());
        assertTrue(path.getStringExtra("listBean").contains(friend));
        click(activity.findViewById(R.id.iv_back));
        assertTrue(activity.isFinishing());

        String noRecord = awaitToast(() -> Robolectric.buildActivity(ViewLocationActivity.class, withFriend(ViewLocationActivity.class, me)).setup());
        assertEquals("No location yet", noRecord);
    }

    @Test
    public void myPathIsDrawnAndItsDatesAreChecked() throws Exception {
        String me = newPhone();
        login(me);
        // Three fixes today should give one polyline through all three points, with markers at the
        // first and last points. The map is centred midway between them: (30.0 + 30.4) / 2 = 30.2
        // and (120.0 + 120.8) / 2 = 120.4.
        record(30.0, 120.0, 30.2, 120.4, 30.4, 120.8);
        MyPathActivity activity = Robolectric.buildActivity(MyPathActivity.class).setup().get();
        BaiduMap map = map(activity);
        await(() -> !map.getOverlays().isEmpty());
        List<Polyline> lines = overlays(map, Polyline.class);
        assertEquals(3, lines.get(0).getPoints().size());
        assertEquals(30.0, lines.get(0).getPoints().get(0).latitude, 1e-9);
        List<Marker> markers = overlays(map, Marker.class);
        assertEquals(30.0, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(30.4, markers.get(1).getPosition().latitude, 1e-9);
        assertEquals(30.2, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(120.4, map.getMapStatus().target.longitude, 1e-9);
        // Today's points come from the server and are not written to the Room cache.
        assertTrue(onIO(() -> AppDatabase.getDatabase(app()).latlngPointDao().findList(me, DateUtil.getToday())).isEmpty());

        // The first tap hides the path panel, and the second shows it again.
        click(activity.findViewById(R.id.ll_show_path_root));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_path_root).getVisibility());
        click(activity.findViewById(R.id.ll_show_path_root));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_path_root).getVisibility());

        // The start date picker caps the year at the current year. The test picks 2020-01-01.
        click(activity.findViewById(R.id.ll_path_time_start));
        NumberPicker year = dialogView(R.id.np_year);
        assertEquals(DateUtil.getYear(), year.getMaxValue());
        year.setValue(2020);
        ((NumberPicker) dialogView(R.id.np_month)).setValue(1);
        ((NumberPicker) dialogView(R.id.np_day)).setValue(1);
        click(dialogView(R.id.tv_sure));
        assertEquals("2020-01-01", ((TextView) activity.findViewById(R.id.tv_path_time_start)).getText().toString());

        click(activity.findViewById(R.id.ll_path_time_end));
        // The end picker's lowest year follows the chosen start year.
        assertEquals(2020, ((NumberPicker) dialogView(R.id.np_year)).getMinValue());
        ((NumberPicker) dialogView(R.id.np_year)).setValue(2020);
        ((NumberPicker) dialogView(R.id.np_month)).setValue(1);
        ((NumberPicker) dialogView(R.id.np_day)).setValue(2);
        click(dialogView(R.id.tv_sure));
        // This user has no points between 2020-01-01 and 2020-01-02, so the prompt quotes the
        // range.
        click(activity.findViewById(R.id.tv_path_find));
        await(() -> dialogView(R.id.dialog_prompt) != null && ((TextView) dialogView(R.id.dialog_prompt)).getText().toString().startsWith("您选择的日期2020-01-01至2020-01-02没有位置信息"));

        ((TextView) activity.findViewById(R.id.tv_path_time_end)).setText("2019-12-31");
        // The end field is overwritten to a day before the start, bypassing the picker. The order
        // check reports at once, without awaiting a reply.
        click(activity.findViewById(R.id.tv_path_find));
        assertEquals("您选择的起始时间晚于结束时间，请重新选择", ((TextView) dialogView(R.id.dialog_prompt)).getText().toString());
    }

    @Test
    public void pastDaysAreReadFromTheRoomCache() throws Exception {
        String me = newPhone();
        login(me);
        List<LatlngPoint> cached = new ArrayList<>();
        // Two points are cached for one past day, inserted as 22.6 then 22.5. They are expected
        // back in that order.
        for (double lat : new double[]{22.6, 22.5}) {
            LatlngPoint point = new LatlngPoint();
            point.username = me;
            point.date = "2020-02-03";
            point.lat = lat;
            point.lng = 114.1;
            cached.add(point);
        }
        onIO(() -> {
            AppDatabase.getDatabase(app()).latlngPointDao().insert(cached);
            return null;
        });
        MovingPathViewModel model = new MovingPathViewModel(app());
        // Month and day are 1-based, so 2020, 2, 3 matches the cached "2020-02-03".
        model.getPointsByDate(me, 2020, 2, 3);
        await(() -> model.points.getValue() != null);
        assertEquals(22.6, model.points.getValue().get(0).lat, 1e-9);
        assertEquals(22.5, model.points.getValue().get(1).lat, 1e-9);

        // a range from the cached day to today comes from the server and is not cached
        record(23.0, 113.0);
        // Splits today's date string into year, month and day for the range call.
        List<Integer> today = DateUtil.getDateForString(DateUtil.getToday());
        model.getPointsByDate(me, 2020, 2, 3, today.get(0), today.get(1), today.get(2));
        // The awaited first point is the server fix just recorded, not the cached day.
        await(() -> model.points.getValue().get(0).lat == 23.0);
        // The range result is not cached for today, and the past day's two rows are left as they
        // were.
        assertTrue(onIO(() -> AppDatabase.getDatabase(app()).latlngPointDao().findList(me, DateUtil.getToday())).isEmpty());
        assertEquals(2, onIO(() -> AppDatabase.getDatabase(app()).latlngPointDao().findList(me, "2020-02-03")).size());
    }

    @Test
    public void friendPathShowsTheFriendsPoints() {
        String me = newPhone();
        String friend = newPhone();
        makeFriends(me, friend);
        login(friend);
        record(25.0, 110.0, 25.2, 110.2);
        login(me);
        FriendPathActivity activity = Robolectric.buildActivity(FriendPathActivity.class, withFriend(FriendPathActivity.class, friend)).setup().get();
        BaiduMap map = map(activity);
        await(() -> !map.getOverlays().isEmpty());
        assertEquals(25.0, overlays(map, Polyline.class).get(0).getPoints().get(0).latitude, 1e-9);
        assertEquals(25.2, overlays(map, Marker.class).get(1).getPosition().latitude, 1e-9);
        // The map is centred midway between the two fixes: (25.0 + 25.2) / 2 = 25.1. Markers sit
        // at both ends, so index 1 is the later fix.
        assertEquals(25.1, map.getMapStatus().target.latitude, 1e-9);
    }

    @Test
    public void datesAreComparedByDay() {
        // Only a strictly later calendar day counts as bigger. Equal dates are not bigger, and
        // across a year boundary the year decides.
        assertTrue(FriendPathActivity.isDateOneBigger("2024-05-02", "2024-05-01"));
        assertFalse(FriendPathActivity.isDateOneBigger("2024-05-01", "2024-05-01"));
        assertFalse(FriendPathActivity.isDateOneBigger("2023-12-31", "2024-01-01"));
    }
}
