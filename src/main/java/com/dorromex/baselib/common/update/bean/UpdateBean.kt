/*
 * Update info: the URL of the APK to download, if any.
 */
package com.dorromex.baselib.common.update.bean

class UpdateBean(val downloadUrl: String? = null)
