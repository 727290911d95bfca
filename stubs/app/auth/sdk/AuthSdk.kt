// Stand-in for the carrier's one-click sign-in SDK: once init ran, login answers a fresh token, else it fails.
package app.auth.sdk

import android.content.Context
import app.login.HttpCallBack
import java.util.UUID

object AuthSdk {
    const val CODE_NOT_INITIALISED = 1001

    private var initialised = false

    fun getInstance() = this

    fun init(context: Context) {
        initialised = true
    }

    fun login(context: Context, callback: HttpCallBack) {
        if (initialised) callback.onSuccess(UUID.randomUUID().toString())
        else callback.onException(CODE_NOT_INITIALISED, "AuthSdk is not initialised")
    }

    fun release() {
        initialised = false
    }
}
