/*
 * Pins UserSession's rules in one pass, since each step depends on the state the earlier steps
 * left.
 */
package app.client.core.session

import com.dorromex.weather.bean.UserInfoBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserSessionTest {

    @Test
    fun keepsItsCachingAndClearingRules() {
        UserSession.clear()
        UserSession.saveToken("")
        // Saving an empty token leaves getToken null.
        assertNull(UserSession.getToken())
        UserSession.saveToken("first")
        assertEquals("first", UserSession.getToken())
        UserSession.saveToken("second")
        assertEquals("second", UserSession.getToken())

        UserSession.saveUserInfo(UserInfoBean(userId = "42"))
        UserSession.saveUserInfo<UserInfoBean>(null)
        // A null user does not overwrite the stored one.
        assertEquals("42", UserSession.getUserInfo<UserInfoBean>(UserInfoBean::class.java)!!.userId)

        UserSession.saveAdCustomType(null)
        // A null ad type reads back as an empty string.
        assertEquals("", UserSession.getAdCustomType())
        UserSession.saveAdCustomType("vip")
        UserSession.clear()
        assertNull(UserSession.getToken())
        assertNull(UserSession.getUserInfo<UserInfoBean>(UserInfoBean::class.java))
        // clear() drops the token and the user info but keeps the ad type.
        assertEquals("vip", UserSession.getAdCustomType())
    }
}
