/*
 * Keeps the running Application once onCreate has run; getApplication() before then throws, since
 * the lateinit field is still unset.
 */
package app.core

import android.app.Application
import app.common.base.BuildConfig

open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        application = this
    }

    fun isDebug(): Boolean = BuildConfig.DEBUG

    companion object {
        private lateinit var application: BaseApplication

        @JvmStatic
        fun getApplication(): BaseApplication = application
    }
}
