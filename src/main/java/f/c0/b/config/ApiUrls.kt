/*
 * Builds the app's endpoint URLs from one server root, which is picked at startup by build type:
 * release builds use the base host and all others use the test host.
 */
package f.c0.b.config

import app.common.base.BuildConfig

object ApiUrls {
    private const val BASE_URL = "https://api.forecast.example"
    private const val TEST_URL = "http://devapi.forecast.example"

    /**
     * The endpoint strings below copy this value once, when the object is first initialized, so a
     * later assignment does not change them.
     */
    var SERVER_URL: String = if (BuildConfig.BUILD_TYPE == "release") BASE_URL else TEST_URL

    /**
     * App升级检测
     */
    val APP_UP = "$SERVER_URL/common/v1/app/update"

    /**
     * App分享页
     */
    val APP_SHARE = "$SERVER_URL/common/v1/app/getShare"

    /**
     * 用户反馈
     */
    val USER_FEEDBACK = "$SERVER_URL/common/v1/app/feedback"

    val APP_REPORT = "$SERVER_URL/common/v1/app/report"
    val APP_REPORT_NEW = "$SERVER_URL/common/v1/report/data"
    val APP_PUSH_REPORT = "$SERVER_URL/common/v1/report/user"
}
