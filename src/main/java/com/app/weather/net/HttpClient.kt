/*
 * Builds the forty-day weather GET from the params, URL-encoding each value but not the keys.
 */
package com.app.weather.net

import app.client.config.api.ApiUrls
import com.app.base.net.HttpResult
import com.app.base.net.request
import io.reactivex.rxjava3.core.Observable
import java.net.URLEncoder

object HttpClient {
    @JvmStatic
    fun getInstance() = this

    fun getWeatherApi() = WeatherApi
}

object WeatherApi {
    fun getFortyDayWeather(params: Map<String, Any>): Observable<HttpResult<Any>> {
        // mapOf("cityId" to "101010100") gives cityId=101010100; an empty map leaves the URL
        // ending in a bare ?.
        val query = params.entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value.toString(), "UTF-8")}" }
        return request(ApiUrls.getFortyUrl() + "?" + query, Any::class.java)
    }
}
