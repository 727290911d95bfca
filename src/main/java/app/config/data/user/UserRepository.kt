/*
 * Runs the request on an io thread and answers on the main thread, so callback methods may touch
 * views.
 */
package app.config.data.user

import app.client.config.api.ApiUrls
import app.client.core.session.UserSession
import app.login.TokenLoginCallback
import com.app.base.net.request
import com.dorromex.weather.bean.UserInfoBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.net.URLEncoder

object UserRepository {
    fun getInstance() = this

    /** Exchanges the sign-in SDK's token for the user at the fast-login URL and keeps them in UserSession. */
    fun loginByToken(token: String, callback: TokenLoginCallback) {
        // Posts the token URL-encoded. An answer without data fails at the !! and, like any
        // network error, becomes onLoginFailed(-1, message).
        request<UserInfoBean>(ApiUrls.getFastLoginUrl(), UserInfoBean::class.java, "token=" + URLEncoder.encode(token, "UTF-8"))
            .map { it.data!! }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ user ->
                UserSession.saveToken(user.token)
                UserSession.saveUserId(user.userId)
                UserSession.saveUserInfo(user)
                // The session is written before the callback, so the listener can already read the
                // token and user id.
                callback.onLoginSuccess(user)
            }, { callback.onLoginFailed(-1, it.message) })
    }
}
