/*
 * Persists the login token, user id and user profile in the "user" preferences file, and an ad
 * custom type in a separate "user_ad" file. The token and user id are read from storage on first
 * use and then served from memory. The save methods drop that memory copy, so the next read goes
 * back to storage. Profiles are stored as JSON text and read back with a caller-given type.
 */
package app.client.core.session

import app.client.core.config.json.JsonParser
import f.c0.b.dimension.JsonUtils
import com.blankj.utilcode.util.SPUtils
import java.lang.reflect.Type

/**
 * 用户登录信息（token、用户 id、用户资料）及广告自定义类型的本地存储，
 * token 与用户 id 读取后缓存在内存中。
 */
object UserSession {
    private const val USER_SP_NAME = "user"
    private const val USER_INFO_KEY = "user_info"
    private const val TOKEN_KEY = "token"
    private const val USER_ID_KEY = "user_id"
    private const val USER_TEL_KEY = "user_tel"

    private const val AD_SP_NAME = "user_ad"
    private const val AD_CUSTOM_TYPE_KEY = "tt_custom_type"

    private var cachedToken: String? = null

    private var cachedUserId: String? = null

    private var cachedUserTel: String? = null

    /**
     * Gives an empty string, not null, when nothing has been saved.
     */
    fun getAdCustomType(): String {
        return SPUtils.getInstance(AD_SP_NAME).getString(AD_CUSTOM_TYPE_KEY, "")
    }

    fun getToken(): String? {
        // Only a non-empty stored value is cached, so storage is read again until one exists;
        // saveToken drops the cached value.
        if (cachedToken.isNullOrEmpty()){
            val persistedToken = SPUtils.getInstance(USER_SP_NAME).getString(TOKEN_KEY, null)
            if (persistedToken.isNullOrEmpty().not()) {
                cachedToken = persistedToken
            }
        }
        return cachedToken
    }

    /**
     * Uses the same caching as getToken: an empty stored id is never cached.
     */
    fun getUserId(): String? {
        if (cachedUserId.isNullOrEmpty()){
            val persistedUserId = SPUtils.getInstance(USER_SP_NAME).getString(USER_ID_KEY, null)
            if (persistedUserId.isNullOrEmpty().not()) {
                cachedUserId = persistedUserId
            }
        }
        return cachedUserId
    }

    /**
     * Counts as logged in only when the stored token is non-empty.
     */
    fun isLoggedIn(): Boolean = getToken().isNullOrEmpty().not()

    /**
     * Reads the token once so that later calls can be served from memory.
     */
    fun loadToken() {
        getToken()
    }

    fun <T> getUserInfo(gsonType: Type): T? {
        val persistedUserInfo = SPUtils.getInstance(USER_SP_NAME).getString(USER_INFO_KEY, null)
        return JsonParser.fromJson<T>(persistedUserInfo, gsonType)
    }

    /**
     * A null type is saved as an empty string.
     */
    fun saveAdCustomType(customType: String?) {
        return SPUtils.getInstance(AD_SP_NAME).put(AD_CUSTOM_TYPE_KEY, customType ?: "")
    }
    fun saveToken(token: String) {
        cachedToken = null
        SPUtils.getInstance(USER_SP_NAME).put(TOKEN_KEY, token)
    }

    fun saveUserId(userId: String) {
        cachedUserId = null
        SPUtils.getInstance(USER_SP_NAME).put(USER_ID_KEY, userId)
    }
    /**
     * A null bean writes nothing, so any profile saved earlier stays in place.
     */
    fun <T> saveUserInfo(bean: T?) {
        bean?.let {
            SPUtils.getInstance(USER_SP_NAME).put(USER_INFO_KEY, JsonUtils.toJson(it))
        }
    }

    /**
     * Only the "user" file is wiped; the ad custom type in "user_ad" survives.
     */
    fun clear() {
        cachedToken = null
        cachedUserId = null
        cachedUserTel = null
        SPUtils.getInstance(USER_SP_NAME).clear()
    }
    
}
