package com.dorromex.weather

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dorromex.baselib.common.update.bean.UpdateBean
import com.dorromex.weather.weight.dialog.AppForceUpDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The start: opens a screen by class name under Robolectric, with the stub server running and a current city kept,
 * writes what it shows to target/NAME.png and prints its texts. -Dupdate=APK_URL shows the update dialog over it,
 * -Durl=PAGE is the page that YYAdH5Activity is started with.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenLauncher {

    @Test
    fun open() {
        stubRequests()
        keepCity(located = true)
        val screen = Class.forName(System.getProperty("screen")).asSubclass(Activity::class.java)
        val intent = Intent().putExtra("url", System.getProperty("url", "http://devapi.forecast.example/ad/index.html"))
        val activity = Robolectric.buildActivity(screen, intent).setup().get()
        var root = activity.window.decorView
        var name = screen.simpleName
        System.getProperty("update")?.let {
            val dialog = AppForceUpDialog(UpdateBean(it))
            dialog.show((activity as FragmentActivity).supportFragmentManager, "update")
            ShadowLooper.idleMainLooper()
            root = dialog.dialog!!.window!!.decorView
            name = "AppForceUpDialog"
        }
        val end = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("target/$name.png")
        printTexts(root)
    }

    private fun printTexts(view: View) {
        if (view is TextView && view.isShown) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
