/*
 * Runs the main home screen: a phone-number field with add-friend and request-location actions,
 * entry tiles for the my-location, friends and mine pages, and a live address line. initData
 * registers a location listener, asks for fine-location permission and starts the shared location
 * service. Each fix is shown, passed to the view model's addLocation with its coordinates, and
 * checked with isCityFree. initViewModel stores the answer under is_city_free in preferences.
 * onDestroy both unregisters the listener and stops the service.
 */
package com.peldanex.locations.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.peldanex.locations.App;
import com.peldanex.locations.MainActivity;
import com.peldanex.locations.R;
import com.peldanex.locations.base.BaseFragment;
import com.peldanex.locations.ui.activity.LoadFragmentActivity;
import com.peldanex.locations.ui.viewmodel.MainViewModel;
import com.peldanex.locations.utils.JumpUtils;
import com.peldanex.locations.utils.SPUtils;
import com.peldanex.locations.utils.ToastUtils;

/**
 * 首页：添加好友、请求好友位置、各页面入口；定位后上报我的位置并查询所在城市是否免费
 */
public class HomeLocationFragment extends BaseFragment<MainViewModel> {
    /**
     * Both views are found in initView; phone() reads etPhone and the location listener writes
     * tvAddress.
     */
    private EditText etPhone;
    private TextView tvAddress;

    private final BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            String address = location.getAddrStr();
            tvAddress.setText(address);
            // Latitude and longitude are passed as the String forms of their double values,
            // together with the address text.
            viewModel.addLocation(address, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
            viewModel.isCityFree(address);
        }
    };

    public static HomeLocationFragment newInstance(String param1, String param2) {
        return new HomeLocationFragment();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_home_location;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        etPhone = view.findViewById(R.id.et_phone);
        tvAddress = view.findViewById(R.id.tv_address);
        // The fragment must be hosted by MainActivity, since this cast throws ClassCastException
        // otherwise; checking the number for adding a friend is left to MainActivity.addFriend.
        view.findViewById(R.id.tv_add_friend).setOnClickListener(v -> ((MainActivity) getActivity()).addFriend(phone()));
        view.findViewById(R.id.tv_request_location).setOnClickListener(v -> {
            // A request is sent only if MainActivity.isPhone accepts the trimmed text. The
            // confirmation toast follows the call at once and does not wait for any reply.
            if (!((MainActivity) getActivity()).isPhone(phone())) {
                ToastUtils.showToast("请输入正确的手机号码");
                return;
            }
            viewModel.requestFriendLocation(phone());
            ToastUtils.showToast("已向好友发送位置请求");
        });
        // All three tiles open the same container route and differ only in the LOADING_TYPE they
        // pass.
        view.findViewById(R.id.ll_my_location).setOnClickListener(v -> JumpUtils.goLoadFragment(LoadFragmentActivity.LOADING_TYPE_MY_LOCATION));
        view.findViewById(R.id.ll_friends).setOnClickListener(v -> JumpUtils.goLoadFragment(LoadFragmentActivity.LOADING_TYPE_FRIEND_HOME));
        view.findViewById(R.id.ll_mine).setOnClickListener(v -> JumpUtils.goLoadFragment(LoadFragmentActivity.LOADING_TYPE_MINE));
    }

    private String phone() {
        // Trimmed, so leading or trailing spaces do not make the phone check fail.
        return etPhone.getText().toString().trim();
    }

    @Override
    protected void initViewModel() {
        // Only a successful response is stored, so a failed check leaves the earlier is_city_free
        // value in place; SPUtils.setParam picks the storage type from the runtime type of
        // getIsFree.
        viewModel.cityFreeLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                SPUtils.setParam("is_city_free", response.getData().getIsFree());
            }
        });
    }

    @Override
    protected void initData() {
        App.getIntance().locationService.registerListener(locationListener);
        // The request code 1 is not checked later; onRequestPermissionsResult restarts for any
        // result.
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        App.getIntance().locationService.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //授权后重新开始定位
        App.getIntance().locationService.stop();
        // Runs whether the permission was granted or denied, since neither requestCode nor
        // grantResults is read.
        App.getIntance().locationService.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        App.getIntance().locationService.unregisterListener(locationListener);
        App.getIntance().locationService.stop();
    }
}
