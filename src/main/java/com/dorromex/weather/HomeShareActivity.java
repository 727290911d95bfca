/*
 * Builds a shareable weather card and lets the user share it through a social panel or save it as
 * a PNG in the gallery. initViews binds the views, wires the buttons, then requests share info off
 * the main thread. On the main thread, the response fills the card from that info, the current
 * city and cached weather JSON, then sets dataLoaded, which both buttons check before capturing
 * shareLayout. Sharing renders the layout through its drawing cache, and share callbacks arrive
 * through onActivityResult. Saving first needs storage permission, granted either at once or
 * through onRequestPermissionsResult, then writes the file on a worker thread and posts its path
 * to saveHandler to register it with the media store.
 */
package com.dorromex.weather;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.base.bean.ShareInfo;
import com.app.base.net.ApiHelper;
import com.app.base.util.GsonUtils;
import com.app.weather.module.city.manager.CityManager;
import com.app.weather.module.city.manager.bean.CityInfo;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.qiguan.yzweather.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.dorromex.weather.module.weather.bean.WeatherBean;

import com.blankj.utilcode.util.SPUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 首页分享页面
 */
public class HomeShareActivity extends Activity {
    public ImageView backButton;
    public ImageView shareImage;
    public ImageView shareCode;
    public TextView shareUmButton;
    public TextView downloadButton;
    public TextView contentText;
    //主要绘制分享视图区域
    public LinearLayout shareLayout;
    public TextView positionText;
    public TextView numberText;
    /**
     * Set from CityManager inside the share-info response; stays null if no current city exists.
     */
    public CityInfo location;
    /**
     * Null unless the "weather_data" preference holds JSON, in which case it is parsed from that
     * cache rather than fetched.
     */
    public WeatherBean weatherBean = null;
    /**
     * Set to true only after the share text, images, city and, when weather is cached, temperatures
     * are filled in. Both buttons check it before capturing shareLayout.
     */
    public boolean dataLoaded = false;//异步请求，判断是否请求完成，避免分享时仍在请求

    /**
     * Only onResult and onError tell the user anything; a started or cancelled share shows
     * nothing.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(HomeShareActivity.this, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(HomeShareActivity.this, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**接收分享回调*/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).autoDarkModeEnable(true).transparentStatusBar().fitsSystemWindows(false).init();
        setContentView(R.layout.activity_home_share);
        initViews();
    }

    private void initViews() {
        backButton = findViewById(R.id.help_back);
        shareImage = findViewById(R.id.share_img);
        shareCode = findViewById(R.id.share_code);
        shareUmButton = findViewById(R.id.share_um);
        downloadButton = findViewById(R.id.share_download);
        contentText = findViewById(R.id.share_content);
        shareLayout = findViewById(R.id.share_linear);
        positionText = findViewById(R.id.share_position);
        numberText = findViewById(R.id.share_number);

        shareUmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataLoaded) {
                    // The drawing cache is built from the laid-out card and stays enabled
                    // afterwards; the bitmap belongs to the view rather than being a fresh copy as
                    // in captureView.
                    shareLayout.setDrawingCacheEnabled(true);
                    shareLayout.buildDrawingCache();
                    Bitmap bitmap = shareLayout.getDrawingCache();

                    UMImage image = new UMImage(HomeShareActivity.this, bitmap);
                    new ShareAction(HomeShareActivity.this)
                            .withText(contentText.getText().toString())//分享文字
                            .withMedia(image)//分享图片
                            .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(shareListener)//回调监听器
                            .open();
                } else {
                    Toast.makeText(HomeShareActivity.this, "加载中...", Toast.LENGTH_LONG).show();
                }
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataLoaded) {
                    try {
                        // Both read and write storage must already be granted; otherwise both are
                        // requested with code 1, which onRequestPermissionsResult handles.
                        if (ContextCompat.checkSelfPermission(HomeShareActivity.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(HomeShareActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(HomeShareActivity.this, "正在保存图片", Toast.LENGTH_SHORT).show();
                            // The name is fixed, so every save targets the same
                            // DCIM/Camera/AuthCode.png and replaces the previous image.
                            saveImage("AuthCode", captureView(shareLayout));
                        } else {
                            ActivityCompat.requestPermissions(HomeShareActivity.this,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(HomeShareActivity.this, "加载中...", Toast.LENGTH_LONG).show();
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // If the request returns no data or finds no current city, dataLoaded stays false and both
        // buttons keep showing the loading toast. A failed request is told in a toast.
        ApiHelper.getInstance().getApiService().getShareInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(httpResult -> {
            if (httpResult != null && httpResult.data != null) {
                ShareInfo shareInfo = httpResult.data;
                // Without a current city the method returns before dataLoaded is set, so the card
                // stays unfilled.
                location = CityManager.getInstance().getCurrentCity();
                if (location == null) {
                    return;
                } else {
                    String weatherJsonStr = SPUtils.getInstance().getString("weather_data", "");
                    // An empty string is the preference default, so a missing cache skips parsing
                    // and leaves weatherBean null.
                    if (!TextUtils.isEmpty(weatherJsonStr)) {
                        weatherBean = GsonUtils.fromJson(weatherJsonStr, WeatherBean.class);
                    }
                    Glide.with(getBaseContext()).load(shareInfo.getData().getImageUrl()).into(shareImage);
                    Glide.with(getBaseContext()).load(shareInfo.getData().getQrCodeUrl()).into(shareCode);
                    contentText.setText(shareInfo.getData().getText());
                    if (weatherBean != null) {
                        // The casts cut off the fraction toward zero, so a low of -2.5 shows as -2
                        // and a high of 27.9 as 27.
                        int minTemp = (int) weatherBean.getWeatherToday().getTempLow();
                        int maxTemp = (int) weatherBean.getWeatherToday().getTempHigh();
                        positionText.setText(location.getCityName() + " " + weatherBean.getWeatherToday().getDate());
                        // For example, lows and highs of 18 and 27 show as "18~27°C".
                        numberText.setText(minTemp + "~" + maxTemp + "°C");
                    }
                    // Set even when no weather is cached, in which case the city, date and
                    // temperature texts keep their layout defaults.
                    dataLoaded = true;
                }
            }
        }, throwable -> {
            Toast.makeText(HomeShareActivity.this, "分享信息加载失败", Toast.LENGTH_LONG).show();
        });

    }

    /**
     * 截屏功能
     */
    public Bitmap captureView(View layout) {
        // ARGB_8888 takes 4 bytes per pixel, so a 1080x1920 card needs about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Drawing the view onto the canvas renders the whole card hierarchy into the new bitmap.
        layout.draw(canvas);
        return bitmap;
    }

    /**
     * 保存图片功能
     */
    public void saveImage(final String name, final Bitmap bmp) {
        // A new thread per save keeps compression and file I/O off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Resolves to the external storage root plus /DCIM/Camera/<name>.png, for example
                // .../DCIM/Camera/AuthCode.png.
                String path = Environment.getExternalStorageDirectory().getPath();
                File file = new File(path + "/DCIM/Camera/" + name + ".png");
                try {
                    // Returns false when the file already exists; the output stream then truncates
                    // it before writing.
                    file.createNewFile();
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    // Quality 100 is ignored for PNG, which is lossless.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    Message msg = Message.obtain();
                    msg.obj = file.getPath();
                    // Hands the path to saveHandler, which runs the media-store step on the main
                    // thread.
                    saveHandler.sendMessage(msg);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Toasts must be shown from the UI thread, so the failure message is posted
                    // there.
                    runOnUiThread(() -> Toast.makeText(HomeShareActivity.this, "图片保存失败", Toast.LENGTH_LONG).show());
                }
            }
        }).start();

    }

    /**
     * Created with no looper argument while the activity is constructed, so it is bound to the
     * main thread's looper.
     */
    public Handler saveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String imagePath = ((String) msg.obj);
            String[] imageNamePaths = imagePath.split("/");
            // The last path segment becomes the title, for example ".../DCIM/Camera/AuthCode.png"
            // gives "AuthCode.png".
            String imageName = imageNamePaths[imageNamePaths.length - 1];
            try {
                // insertImage adds the file to the media store; a missing file is only logged, and
                // the broadcast and success toast still follow.
                MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), imagePath, imageName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // 最后通知图库更新
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imagePath)));
            Toast.makeText(HomeShareActivity.this, "图片保存成功", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only the first result, the read permission by request order, decides whether the
                // save goes ahead.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "正在保存图片", Toast.LENGTH_SHORT).show();
                    try {
                        // The card is captured again here because the click that asked for
                        // permission did not save anything.
                        saveImage("AuthCode", captureView(shareLayout));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, "请先开启读写权限", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
