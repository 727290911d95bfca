/*
 * Warning detail page that shows the current city's name and a located marker, then requests
 * forty-day weather for that city. onCreate inflates the layout, and initViews wires the back
 * button and reads the city from CityManager. With no current city the header keeps its layout
 * defaults and no request is made. The request runs on an IO thread with results on the main
 * thread, and the result and its request parameters are only logged; no view changes from it.
 */
package com.dorromex.weather;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.app.base.util.GsonUtils;
import com.app.weather.module.city.manager.CityManager;
import com.app.weather.module.city.manager.bean.CityInfo;
import com.app.weather.net.HttpClient;
import com.gyf.immersionbar.ImmersionBar;
import com.qiguan.yzweather.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;

/**
 * 首页预警详情页面
 */
public class HomeWarningActivity extends AppCompatActivity {

    public ImageView backButton;
    public ImageView locationIcon;
    public TextView locationTitle;
    public CityInfo location;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(false).autoDarkModeEnable(true).transparentStatusBar().fitsSystemWindows(false).init();
        setContentView(R.layout.activity_home_warning);
        initViews();
    }

    private void initViews() {
        backButton = findViewById(R.id.help_back);
        locationIcon = findViewById(R.id.img_location);
        locationTitle = findViewById(R.id.tv_location_title);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        location = CityManager.getInstance().getCurrentCity();
        if (location == null) {
            return;
        } else {
            // The marker shows only for a city found by positioning; otherwise it is removed from
            // layout.
            locationIcon.setVisibility(location.isLocated() ? View.VISIBLE : View.GONE);
            // A null name leaves the title at its layout text.
            if (location.getCityName() != null) {
                locationTitle.setText(location.getCityName());
            }
            // The same parameter map is sent with the request and logged with its result.
            Map<String, Object> map = location.getRequestParams();
            // The empty error consumer keeps a failed request from going to RxJava's global error
            // handler.
            HttpClient.getInstance().getWeatherApi().getFortyDayWeather(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(weatherBeanHttpResult -> {
                Log.e("ps/", "40日数据" + GsonUtils.toJson(weatherBeanHttpResult.data));
                Log.e("ps/", "params" + GsonUtils.toJson(map));
            }, throwable -> {

            });
        }
    }
}
