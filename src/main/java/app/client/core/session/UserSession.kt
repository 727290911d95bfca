package app.client.core.session

import app.client.core.config.json.JsonParser
import f.c0.b.dimension.JsonUtils
import f.g.a.c.b1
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

    fun getAdCustomType(): String {
        return b1.k(AD_SP_NAME).r(AD_CUSTOM_TYPE_KEY, "")
    }

    fun getToken(): String? {
        // Only a non-empty stored value is cached, so storage is read again until one exists; once
        // cached, later saveToken calls go unseen here until clear.
        if (cachedToken.isNullOrEmpty()){
            val persistedToken = b1.k(USER_SP_NAME).r(TOKEN_KEY, null)
            if (persistedToken.isNullOrEmpty().not()) {
                cachedToken = persistedToken
            }
        }
        return cachedToken
    }

    fun getUserId(): String? {
        // Same caching rule for the user id and saveUserId.
        if (cachedUserId.isNullOrEmpty()){
            val persistedUserId = b1.k(USER_SP_NAME).r(USER_ID_KEY, null)
            if (persistedUserId.isNullOrEmpty().not()) {
                cachedUserId = persistedUserId
            }
        }
        return cachedUserId
    }

    fun isLoggedIn(): Boolean = getToken().isNullOrEmpty().not()

    fun loadToken() {
        getToken()
    }

    fun <T> getUserInfo(gsonType: Type): T? {
        val persistedUserInfo = b1.k(USER_SP_NAME).r(USER_INFO_KEY, null)
        return JsonParser.fromJson<T>(persistedUserInfo, gsonType)
    }

    /**
     * Null is stored as an empty string, the same default that getAdCustomType passes.
     */
    fun saveAdCustomType(customType: String?) {
        return b1.k(AD_SP_NAME).B(AD_CUSTOM_TYPE_KEY, customType ?: "")
    }
    fun saveToken(token: String) {
        b1.k(USER_SP_NAME).B(TOKEN_KEY, token)
    }

    fun saveUserId(userId: String) {
        b1.k(USER_SP_NAME).B(USER_ID_KEY, userId)
    }
    /**
     * A null bean writes nothing and leaves earlier user info in place.
     */
    fun <T> saveUserInfo(bean: T?) {
        bean?.let {
            b1.k(USER_SP_NAME).B(USER_INFO_KEY, JsonUtils.toJson(it))
        }
    }

    /**
     * Only USER_SP_NAME is touched here, so the ad custom type under AD_SP_NAME is kept.
     */
    fun clear() {
        cachedToken = null
        cachedUserId = null
        cachedUserTel = null
        b1.k(USER_SP_NAME).a()
    }
    
}
