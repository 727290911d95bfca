/*
 * Converts between dp, sp and pixels using the application context's display metrics, and edits
 * the alpha byte of packed ARGB colour ints. The property getters delegate to the conversion
 * functions below.
 */
package f.c0.b.dimension

import android.content.Context
import app.core.BaseApplication

// Conversions using the application context; the setters are private and do nothing
var Float.dp: Float
    get() = dpToPx()
    private set(value) {}

var Float.px: Float
    get() = pxToDp()
    private set(value) {}

var Float.sp: Float
    get() = spToPx()
    private set(value) {}

/**
 * The Int getters add 0.5 before toInt truncates, so results round half up: at density 1.5, 3.dp
 * gives 4.5 + 0.5 = 5.0, so 5.
 */
var Int.dp: Int
    get() = dpToPxInt().toInt()
    private set(value) {}

var Int.px: Int
    get() = pxToDpInt().toInt()
    private set(value) {}

var Int.sp: Int
    get() = spToPxInt().toInt()
    private set(value) {}

/**
 * Float results keep the added 0.5, so at density 2.0, 10f.dp is 20.5f, not 20f.
 */
fun Float.dpToPx(context: Context = BaseApplication.getApplication()) : Float = context.resources.displayMetrics.density.times(this).plus(0.5f)
fun Int.dpToPxInt(context: Context = BaseApplication.getApplication()) : Float = this.toFloat().dpToPx(context)
fun Float.pxToDp(context: Context = BaseApplication.getApplication()) : Float = this.div(context.resources.displayMetrics.density).plus(0.5f)
fun Int.pxToDpInt(context: Context = BaseApplication.getApplication()) : Float = this.toFloat().div(context.resources.displayMetrics.density).plus(0.5f)
fun Float.spToPx(context: Context = BaseApplication.getApplication()) : Float = context.resources.displayMetrics.scaledDensity.times(this).plus(0.5f)
fun Int.spToPxInt(context: Context = BaseApplication.getApplication()) : Float = this.toFloat().spToPx(context)

fun Int.withAlpha(alpha: Int): Int {
  require(alpha in 0..255)
  // Clears the top byte, then ORs in alpha: 0xFF112233.toInt().withAlpha(0x80) gives 0x80112233.
  // An alpha outside 0..255 throws IllegalArgumentException.
  return (this and 0x00ffffff) or (alpha shl 24)
}

/**
 * Forces the alpha byte to 0xFF and keeps the RGB bits unchanged.
 */
val Int.opaque: Int
  get() = this or 0xff000000.toInt()
