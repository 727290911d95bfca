/*
 * Web-view activity whose getWebContainer override always returns null instead of supplying a
 * container view.
 */
package com.dorromex.ad.web;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dorromex.baselib.base.web.BaseAgentWebViewActivity;

public class YYAdH5Activity extends BaseAgentWebViewActivity {
    @Override
    @Nullable
    public ViewGroup getWebContainer() {
        return null;
    }
}
