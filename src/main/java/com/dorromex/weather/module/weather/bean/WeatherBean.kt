/*
 * Cached weather: today's date and its low and high temperatures.
 */
package com.dorromex.weather.module.weather.bean

class WeatherBean(val weatherToday: WeatherToday? = null) {
    class WeatherToday(val date: String? = null, val tempLow: Double = 0.0, val tempHigh: Double = 0.0)
}
