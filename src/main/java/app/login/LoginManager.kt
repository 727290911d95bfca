/*
 * Runs one login at a time through AuthSdk. login shows a loading dialog and asks the SDK for a
 * token. loginByToken exchanges that token through UserRepository. notifyLoginResult then reports
 * the outcome to the caller and to any callers queued while the attempt ran. isLoginProgress is
 * the shared flag that login sets and notifyLoginResult clears, while isInitAli guards SDK
 * initialization.
 */
package app.login

import android.content.Context
import app.auth.sdk.AuthSdk
import app.config.data.user.UserRepository
import app.config.ui.dialog.LoadingDialog
import com.dorromex.weather.bean.UserInfoBean

object LoginManager {

    const val CUT_LOGIN_MANNER_CODE = 700001

    /**
     * Set by initAuthSdk and cleared by releaseAuth, so AuthSdk.init runs once per release cycle.
     */
    private var isInitAli = false

    /**
     * True from the start of an attempt until notifyLoginResult, and while true login queues
     * callers instead of calling the SDK.
     */
    private var isLoginProgress = false

    private val loginListenerList by lazy {
        ArrayList<LoginListener>()
    }

    private var loadingDialog: LoadingDialog? = null
    /**
     * An existing dialog is dismissed first so at most one stays referenced, and a null context
     * leaves no dialog shown.
     */
    private fun showLoadingDialog(context: Context?) {
        loadingDialog?.run {
            dismiss()
            loadingDialog = null
        }
        context?.run {
            loadingDialog = LoadingDialog(context)
            loadingDialog?.showMessage("登录加载中请稍后...")
        }
    }

    private fun hideLoadingDialog() {
        loadingDialog?.run {
            dismiss()
            loadingDialog = null
        }
    }

    fun login(context: Context?, result: LoginListener) {

        // This check comes before the context check, so even a call with a null context is queued
        // and gets the running attempt's result.
        if (isLoginProgress) {
            // 登录过程中 等待状态 过
            loginListenerList.add(result)
            return
        }
        context?.run {
            isLoginProgress = true
            showLoadingDialog(context)
            AuthSdk.getInstance().login(this, AuthSdkCallback(this, context, result))
        } ?: kotlin.run {
            result.onLoginFailed(-100, "context not null")
        }
    }

    /**
     * Every SDK outcome ends in notifyLoginResult followed by hiding the dialog, and listener must
     * be non-null by then.
     */
    private class AuthSdkCallback : HttpCallBack {
        private var context: Context? = null
        private var activity: Context? = null
        private var listener: LoginListener? = null
        constructor(context: Context, activity: Context, resultCallBack: LoginListener? = null) {
            this.context = context
            this.activity = activity
            this.listener = resultCallBack
        }

        /**
         * A token alone does not finish the login; the result comes only after loginByToken
         * reports back.
         */
        override fun onSuccess(token: String) {
            LoginManager.loginByToken(token, object : LoginListener {
                override fun onLoginSuccess(bean: UserInfoBean) {
                    LoginManager.notifyLoginResult(bean = bean, listener = listener!!)
                    hideLoadingDialog()
                }

                override fun onLoginFailed(code: Int, msg: String?) {
                    LoginManager.notifyLoginResult(code = code, msg = msg, listener = listener!!)
                    hideLoadingDialog()
                }
            })
        }

        override fun onException(code: Int, msg: String?) {
            LoginManager.notifyLoginResult(code = code, msg = msg, listener = listener!!)
            hideLoadingDialog()
        }

        override fun onCancel(code: Int, msg: String?) {
            LoginManager.notifyLoginResult(code = code, msg = msg, listener = listener!!)
            hideLoadingDialog()
        }

    }

    /**
     * Clears isInitAli so the next initAuthSdk calls init again.
     */
    fun releaseAuth() {
        isInitAli = false
        AuthSdk.getInstance().release()
    }

    /**
     * A null context leaves isInitAli false, so a later call with a context still initializes.
     */
    fun initAuthSdk(context: Context?) {
        if (!isInitAli && context != null) {
            isInitAli = true
            AuthSdk.getInstance().init(context)
        }
    }

    // 一键登录
    private fun loginByToken(token: String, listener: LoginListener) {
        UserRepository.getInstance().loginByToken(token, object : TokenLoginCallback(listener) {
        })
    }

    private fun notifyLoginResult(bean: UserInfoBean? = null, code: Int? = null, msg: String? = null, listener: LoginListener) {
        // Cleared before any listener runs, so the starting caller's listener can begin a fresh
        // login from inside its callback.
        isLoginProgress = false
        if (bean != null) {
            listener.onLoginSuccess(bean)
        } else {
            listener.onLoginFailed(code ?: -100, msg)
        }

        // Queued listeners are told after the caller that started the login, and dropped before
        // they are told, so one that calls login again is queued for the next attempt. A missing
        // code is reported as -100.
        if (loginListenerList.isNotEmpty()) {
            val queuedListeners = loginListenerList.toList()
            loginListenerList.clear()
            queuedListeners.forEach {
                if (bean != null) {
                    it.onLoginSuccess(bean)
                } else {
                    it.onLoginFailed(code ?: -100, msg)
                }
            }
        }
    }

    /**
     * Exactly one of these two methods is called for each finished attempt.
     */
    interface LoginListener {
        fun onLoginSuccess(bean: UserInfoBean)
        fun onLoginFailed(code: Int, msg: String?)
    }
}
