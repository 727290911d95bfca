/*
 * The user the fast-login answer carries: session token, id, nickname.
 */
package com.dorromex.weather.bean

class UserInfoBean(val token: String = "", val userId: String = "", val nickName: String? = null)
