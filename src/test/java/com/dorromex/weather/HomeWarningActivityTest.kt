/*
 * Checks HomeWarningActivity's header and its forty-day request, with and without a kept city.
 */
package com.dorromex.weather

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class HomeWarningActivityTest {

    @Test
    fun showsCityAndRequestsFortyDayWeather() {
        val requests = stubRequests()
        keepCity(located = true)
        val activity = Robolectric.buildActivity(HomeWarningActivity::class.java).setup().get()
        assertEquals("北京", activity.locationTitle.text.toString())
        assertEquals(View.VISIBLE, activity.locationIcon.visibility)
        // The request's answer is logged under tag ps/, its JSON following the fixed prefix.
        waitFor { ShadowLog.getLogsForTag("ps/").any { it.msg.startsWith("40日数据{\"list\"") } }
        // WeatherServer records the path, the query, a space and the body; a GET has no body, so
        // the entry ends in a space.
        assertTrue(requests.contains("/weather/v1/getForty?cityId=101010100 "))
    }

    @Test
    fun noCurrentCityKeepsDefaultsAndRequestsNothing() {
        // The request list is shared across tests, so it is emptied before this one.
        val requests = stubRequests().apply { clear() }
        keepCity(located = null)
        val activity = Robolectric.buildActivity(HomeWarningActivity::class.java).setup().get()
        assertEquals("预警", activity.locationTitle.text.toString())
        assertEquals(View.GONE, activity.locationIcon.visibility)
        assertTrue(requests.none { it.startsWith("/weather/v1/getForty") })
    }
}
