package com.app.weather.module.city.manager.bean

class CityInfo(val cityId: String = "", val cityName: String? = null, val isLocated: Boolean = false) {

    /** The city as the weather API takes it. */
    fun getRequestParams(): Map<String, Any> = mapOf("cityId" to cityId)
}
