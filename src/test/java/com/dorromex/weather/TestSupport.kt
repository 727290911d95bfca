package com.dorromex.weather

import android.os.Looper
import com.app.weather.module.city.manager.CityManager
import com.blankj.utilcode.util.SPUtils
import org.robolectric.Shadows.shadowOf
import stub.WeatherServer
import java.io.File

/**
 * The requests that the stub server on the data folder has had. The first call starts it and points the app's http
 * URLs at it through the proxy setting; it is kept in the system properties, which all Robolectric sandboxes share.
 */
@Suppress("UNCHECKED_CAST")
fun stubRequests(): MutableList<String> = synchronized(System.getProperties()) {
    System.getProperties()["stub.requests"] as MutableList<String>? ?: WeatherServer(File("data"), 0).let {
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", it.server.address.port.toString())
        System.getProperties()["stub.requests"] = it.requests
        it.requests
    }
}

/** Runs the main looper until the condition holds, for ten seconds at most. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** Keeps the current city (none for null) and the cached weather as the app keeps them. */
fun keepCity(located: Boolean?) {
    SPUtils.getInstance().clear()
    if (located != null) SPUtils.getInstance().put(CityManager.CURRENT_CITY_KEY, """{"cityId":"101010100","cityName":"北京","isLocated":$located}""")
    SPUtils.getInstance().put("weather_data", """{"weatherToday":{"date":"2026-12-16","tempLow":-3.6,"tempHigh":5.2}}""")
}
