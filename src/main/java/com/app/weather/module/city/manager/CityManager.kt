package com.app.weather.module.city.manager

import com.app.base.util.GsonUtils
import com.app.weather.module.city.manager.bean.CityInfo
import com.blankj.utilcode.util.SPUtils

object CityManager {
    /** The current city, kept as JSON in the default SPUtils. */
    const val CURRENT_CITY_KEY = "current_city"

    @JvmStatic
    fun getInstance() = this

    fun getCurrentCity(): CityInfo? = GsonUtils.fromJson(SPUtils.getInstance().getString(CURRENT_CITY_KEY), CityInfo::class.java)
}
