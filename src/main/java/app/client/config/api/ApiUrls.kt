/*
 * Builds the address of every server endpoint the client calls and hands each one out through a
 * getter. Each address is the server root from AppConfig.getServerUrl() followed by a fixed path.
 * The root is read only once, when the object is first used, so later changes to it do not reach
 * these strings. Callers just take a getter's string; no call order is needed.
 */
package app.client.config.api

import f.c0.b.config.AppConfig

/**
 * Property initializers run top to bottom, so each URL must be declared after BASE_URL; one
 * declared above it would embed "null".
 */
object ApiUrls {

    // 请求urls配置

    private val BASE_URL = AppConfig.getServerUrl()
    
    //获取用户信息
    private val USER_INFO_URL = "$BASE_URL/common/v1/user/getInfo"

    //短信验证码发送
    private val SMS_SEND_URL = "$BASE_URL/common/v1/user/sms"

    //短信验证码登录
    private val SMS_LOGIN_URL = "$BASE_URL/common/v1/user/smsLogin"

    // 天气配置接口
    private val WEATHER_CONFIG_URL = "$BASE_URL/weather/v1/config"

    // 天气首页接口
    private val HOME_PAGE_URL = "$BASE_URL/weather/v1/getHomePage"

    // 十五日天气接口
    private val FIFTEEN_URL = "$BASE_URL/weather/v1/getFifteen"

    // 四十日天气接口
    private val FORTY_URL = "$BASE_URL/weather/v1/getForty"

    // 城市列表接口
    private val CITY_LIST_URL = "$BASE_URL/common/v1/city/lists"

    /**
     * With a root of R, this yields R/common/v1/city/search, so a root ending in a slash would
     * give a double slash.
     */
    private val CITY_SEARCH_URL = "$BASE_URL/common/v1/city/search"

    // AQI接口
    private val AQI_URL = "$BASE_URL/weather/v1/getAqi"

    // 批量城市天气接口
    private val BATCH_CITY_URL = "$BASE_URL/weather/v1/getBatchCity"

    // 降雨信息接口
    private val RAIN_URL = "$BASE_URL/weather/v1/getRain"

    // 城市排行接口
    private val CITY_RANKING_URL = "$BASE_URL/weather/v1/getCityRanking"

    // 温度排行接口
    private val TEMP_RANKING_URL = "$BASE_URL/weather/v1/getTempRanking"

    /**
     * The wish list and wish produce paths share the weather/v1/wish prefix.
     */
    private val WISH_LIST_URL = "$BASE_URL/weather/v1/wish/list"
    private val WISH_PRODUCE_URL = "$BASE_URL/weather/v1/wish/produce"

    /**
     * The schedule, constellation and history addresses below use the calendar/v1 prefix, except
     * the two dream v2 entries.
     */
    private val SCHEDULE_LIST_URL = "$BASE_URL/calendar/v1/schedule/list"
    private val CONSTELLATION_LIST_URL = "$BASE_URL/calendar/v1/constellation/list"
    private val HISTORY_YEAR_TODAY_URL = "$BASE_URL/calendar/v1/history/thatYearToday"
    
    // Dream Index Page (V2)
    private val DREAM_INDEX_PAGE_URL = "$BASE_URL/calendar/v2/dream/indexPage"
    /**
     * Schedule delete, info and edit live beside schedule/list and the schedule/add address
     * declared at the end.
     */
    private val SCHEDULE_DEL_URL = "$BASE_URL/calendar/v1/schedule/del"
    private val SCHEDULE_INFO_URL = "$BASE_URL/calendar/v1/schedule/info"
    private val SCHEDULE_EDIT_URL = "$BASE_URL/calendar/v1/schedule/edit"
    private val DREAM_SEARCH_LIST_URL = "$BASE_URL/calendar/v1/dream/searchList"
    private val DREAM_HOME_PAGE_URL = "$BASE_URL/calendar/v1/dream/homePage"
    /**
     * The v1 and v2 dream home pages are separate addresses, each with its own getter.
     */
    private val DREAM_HOME_PAGE_V2_URL = "$BASE_URL/calendar/v2/dream/homePage"
    private val DREAM_INFO_URL = "$BASE_URL/calendar/v1/dream/dreamInfo"
    private val DREAM_CATEGORY_URL = "$BASE_URL/calendar/v1/dream/getListByCategory"
    
    // 快速登录
    private val FAST_LOGIN_URL = "$BASE_URL/common/v1/user/fastLogin"
    private val UPDATE_USER_INFO_URL = "$BASE_URL/common/v1/user/updateUserInfo"
    private val UPDATE_AVATAR_URL = "$BASE_URL/common/v1/user/updateAvatar"
    private val USER_PERSONAL_URL = "$BASE_URL/common/v1/user/personal"

    /**
     * Every getter returns a string fixed at object initialization, so repeated calls give the
     * same value.
     */
    fun getSmsSendUrl(): String = SMS_SEND_URL

    fun getUserInfoUrl(): String = USER_INFO_URL

    fun getSmsLoginUrl(): String = SMS_LOGIN_URL

    fun getWeatherConfigUrl(): String = WEATHER_CONFIG_URL

    fun getHomePageUrl(): String = HOME_PAGE_URL

    fun getFifteenUrl(): String = FIFTEEN_URL

    fun getFortyUrl(): String = FORTY_URL

    fun getCityListUrl(): String = CITY_LIST_URL

    fun getCitySearchUrl(): String = CITY_SEARCH_URL

    fun getAqiUrl(): String = AQI_URL

    fun getBatchCityUrl(): String = BATCH_CITY_URL

    fun getRainUrl(): String = RAIN_URL

    fun getCityRankingUrl(): String = CITY_RANKING_URL

    fun getTempRankingUrl(): String = TEMP_RANKING_URL

    fun getWishListUrl(): String = WISH_LIST_URL

    fun getWishProduceUrl(): String = WISH_PRODUCE_URL


    fun getScheduleListUrl(): String = SCHEDULE_LIST_URL

    fun getConstellationListUrl(): String = CONSTELLATION_LIST_URL

    fun getHistoryYearTodayUrl(): String = HISTORY_YEAR_TODAY_URL

    fun getDreamIndexPageUrl(): String = DREAM_INDEX_PAGE_URL

    fun getScheduleDelUrl(): String = SCHEDULE_DEL_URL

    fun getScheduleInfoUrl(): String = SCHEDULE_INFO_URL

    fun getScheduleEditUrl(): String = SCHEDULE_EDIT_URL

    fun getDreamSearchListUrl(): String = DREAM_SEARCH_LIST_URL

    fun getDreamHomePageUrl(): String = DREAM_HOME_PAGE_URL

    fun getDreamHomePageV2Url(): String = DREAM_HOME_PAGE_V2_URL

    fun getDreamInfoUrl(): String = DREAM_INFO_URL
    
    fun getDreamCategoryUrl(): String = DREAM_CATEGORY_URL

    fun getFastLoginUrl(): String = FAST_LOGIN_URL

    fun getUpdateUserInfoUrl(): String = UPDATE_USER_INFO_URL
    
    fun getUpdateAvatarUrl(): String = UPDATE_AVATAR_URL
    
    fun getUserPersonalUrl(): String = USER_PERSONAL_URL

    /**
     * This sits after the getters but still runs after BASE_URL, since only the order of property
     * declarations matters.
     */
    private val SCHEDULE_ADD_URL = "$BASE_URL/calendar/v1/schedule/add"

    fun getScheduleAddUrl(): String = SCHEDULE_ADD_URL
}
