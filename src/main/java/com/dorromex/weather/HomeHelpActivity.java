/*
 * Help page that plays one remote video in a JzvdStd player, with a bundled poster image and a
 * back button that finishes the activity. onCreate sets up a transparent status bar, inflates the
 * layout and hands off to initViews, which binds the views and configures the player. The back key
 * goes to the player first so it can handle the press itself. A static helper can pull a single
 * frame out of a video path, releasing its retriever even when extraction fails.
 */
package com.dorromex.weather;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.qiguan.yzweather.R;

import java.util.HashMap;

/**
 * 帮助中心页面
 */
public class HomeHelpActivity extends AppCompatActivity {

    public JzvdStd videoPlayer;
    public ImageView backButton;

    /**
     * Returns null when setDataSource rejects the path with an IllegalArgumentException; other
     * runtime exceptions propagate after the retriever is released.
     */
    public static Bitmap extractVideoFrame(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            // The header map is empty, so no extra request headers are sent when the path is a
            // URL.
            retriever.setDataSource(videoPath, new HashMap<String, String>());   // use this method for Url and passing Header also
            bitmap = retriever.getFrameAtTime();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Throwable t) {
                // release() may declare a checked exception; pass any failure on unchanged
                throw sneakyThrow(t);
            }
        }

        return bitmap;
    }

    /**
     * T is inferred as an unchecked type at the call site, so the compiler demands no handling,
     * while the original throwable is rethrown as is; the RuntimeException return type only lets
     * callers write "throw sneakyThrow(t)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Light status-bar icons are drawn over a transparent bar, and the layout is not padded
        // for system windows.
        ImmersionBar.with(this).statusBarDarkFont(false).autoDarkModeEnable(true).transparentStatusBar().fitsSystemWindows(false).init();
        setContentView(R.layout.activity_home_help);
        initViews();
    }

    private void initViews() {
        backButton = findViewById(R.id.help_back);
        videoPlayer = findViewById(R.id.help_video);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        videoPlayer.setUp("https://static.app-cdn.example/common/video/element.mp4", "", Jzvd.SCREEN_NORMAL);
        // The poster view inside the player shows the bundled cover, falling back to a city error
        // image if loading fails.
        Glide.with(getBaseContext()).load(R.mipmap.help_cover).error(R.mipmap.city_error).into(videoPlayer.posterImageView);
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the press (for example by leaving full screen), the activity
        // stays open.
        if (Jzvd.backPress()) return;
        super.onBackPressed();
    }
}
