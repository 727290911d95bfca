/*
 * Share payload with nullable image and QR code URLs and text.
 */
package com.app.base.bean

class ShareInfo(val data: Data? = null) {
    class Data(val imageUrl: String? = null, val qrCodeUrl: String? = null, val text: String? = null)
}
