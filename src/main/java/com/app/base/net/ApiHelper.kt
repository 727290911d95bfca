package com.app.base.net

import app.client.core.config.json.JsonParser
import com.app.base.bean.ShareInfo
import com.google.gson.reflect.TypeToken
import f.c0.b.config.ApiUrls
import io.reactivex.rxjava3.core.Observable
import java.lang.reflect.Type
import java.net.URL

/** What the server answers: its payload under "data". */
class HttpResult<T>(@JvmField val data: T? = null)

/** Asks url, posting body when one is given, and reads the answer with data of dataType. */
fun <T> request(url: String, dataType: Type, body: String? = null): Observable<HttpResult<T>> = Observable.fromCallable {
    val connection = URL(url).openConnection()
    body?.let {
        connection.doOutput = true
        connection.getOutputStream().use { output -> output.write(it.toByteArray()) }
    }
    val answer = connection.getInputStream().use { it.reader().readText() }
    JsonParser.fromJson<HttpResult<T>>(answer, TypeToken.getParameterized(HttpResult::class.java, dataType).type)!!
}

object ApiHelper {
    @JvmStatic
    fun getInstance() = this

    fun getApiService() = ApiService
}

object ApiService {
    fun getShareInfo(): Observable<HttpResult<ShareInfo>> = request(ApiUrls.APP_SHARE, ShareInfo::class.java)
}
