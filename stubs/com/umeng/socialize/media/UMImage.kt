// Stand-in for UMeng's share SDK (not served): the image to share.
package com.umeng.socialize.media

import android.content.Context
import android.graphics.Bitmap

class UMImage(context: Context, bitmap: Bitmap)
