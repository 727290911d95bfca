/*
 * Drives LoginManager against AuthSdk and the WeatherServer from stubRequests. It checks the
 * stored session, the loading dialog, the failure codes, and callers who ask while a login runs.
 */
package app.login

import android.app.Dialog
import app.auth.sdk.AuthSdk
import app.client.core.session.UserSession
import com.dorromex.weather.HomeWarningActivity
import com.dorromex.weather.stubRequests
import com.dorromex.weather.bean.UserInfoBean
import com.dorromex.weather.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoginManagerTest {

    /** Keeps what a login answered, the user or the failure's code, then runs [then]. */
    private class Result(val then: () -> Unit = {}) : LoginManager.LoginListener {
        var user: UserInfoBean? = null
        var code: Int? = null
        override fun onLoginSuccess(bean: UserInfoBean) { user = bean; then() }
        override fun onLoginFailed(code: Int, msg: String?) { this.code = code; then() }
    }

    /**
     * JUnit builds a new test instance for each test, so each test gets its own freshly set-up
     * activity.
     */
    private val activity = Robolectric.buildActivity(HomeWarningActivity::class.java).setup().get()

    @Test
    fun loginExchangesTokenForUser() {
        stubRequests()
        UserSession.clear()
        val result = Result()
        LoginManager.initAuthSdk(activity)
        LoginManager.login(activity, result)
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        waitFor { result.user != null }
        // The server derives the user from the posted token, so matching values show that the
        // answer reached UserSession.
        assertEquals(result.user!!.token, UserSession.getToken())
        assertEquals(result.user!!.userId, UserSession.getUserId())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun failuresAndQueuedCallers() {
        stubRequests()
        val noContext = Result()
        LoginManager.login(null, noContext)
        // A null context fails at once with -100.
        assertEquals(-100, noContext.code)

        LoginManager.releaseAuth()
        val notInitialised = Result()
        LoginManager.login(activity, notInitialised)
        // After releaseAuth, AuthSdk refuses, and its code is passed through unchanged.
        assertEquals(AuthSdk.CODE_NOT_INITIALISED, notInitialised.code)

        LoginManager.initAuthSdk(activity)
        val again = Result()
        val queuedAgain = Result()
        val first = Result { LoginManager.login(activity, again) }
        val queued = Result { LoginManager.login(activity, queuedAgain) }
        LoginManager.login(activity, first)
        // The second login arrives while the first runs; each callback then starts a new login
        // from inside its success.
        LoginManager.login(activity, queued)
        waitFor { queuedAgain.user != null }
        assertNotNull(first.user)
        assertSame(first.user, queued.user)
        // Each login parses a new answer, so separate logins never give the same object. Sameness
        // shows that queued callers share one result, as do the two logins begun from callbacks.
        assertSame(again.user, queuedAgain.user)
    }
}
