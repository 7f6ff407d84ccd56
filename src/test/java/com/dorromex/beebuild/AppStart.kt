/*
 * Drives the launch flow on a fresh app and records it. step draws an activity's whole window into
 * a bitmap, saves it under a running number and prints the step, while texts collects the visible
 * text used both in those lines and to tell when a screen has loaded.
 */
package com.dorromex.beebuild

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorromex.beebuild.ui.main.MainActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start (README): Android's launcher intent from the manifest, then what a user does up to the main screen.
 * Prints each step and writes a picture of each screen to target/screens/. Not a test of a job.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : AppTest() {
    private var shot = 0

    private fun step(a: Activity, what: String) {
        val root = a.window.decorView
        // coerceAtLeast(1) is needed because createBitmap rejects a zero width or height, which a
        // window not yet laid out can have.
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val dir = File("target/screens").apply { mkdirs() }
        // The counter makes the files sort in order: the third shot, taken on MainActivity, is
        // 03-MainActivity.png.
        val file = File(dir, "%02d-%s.png".format(++shot, a.javaClass.simpleName))
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[start] ${a.javaClass.simpleName}: $what  (${file.path})")
    }

    /**
     * Walks the view tree depth-first; buttons and edit fields count too, since they are
     * TextViews.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> if (v.isShown && v.text.isNotBlank()) listOf(v.text.toString()) else emptyList()
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("[start] backend stand-in on 127.0.0.1:${server.port()}; App is ${app.javaClass.name}")
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.5728; longitude = 104.0668; time = System.currentTimeMillis() }
        // A GPS fix is set before launch so that the splash's location request has an answer.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(location)
        println("[start] device location set to ${location.latitude},${location.longitude}")

        // Starts whatever activity the manifest marks as launcher, so the test follows the real
        // entry point.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        step(splash, "privacy dialog: " + texts(splash.window.decorView).take(6))
        click(splash.findViewById(R.id.tv_know))
        // Grants exactly what the splash asked for and calls its result callback directly, with
        // every permission granted.
        val asked = shadowOf(splash).lastRequestedPermission
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        println("[start] granted ${asked.requestedPermissions.joinToString()}")
        waitFor("the location callback and the fade") { later(200); shadowOf(splash).peekNextStartedActivity() != null }
        step(splash, "splash faded in: " + texts(splash.window.decorView))

        var screen: Activity = next(splash)
        // If the splash led somewhere other than MainActivity, that screen is the guide, and its
        // pages are shot one by one before moving on.
        if (screen !is MainActivity) {
            waitFor("the guide pages") { screen.findViewById<ViewPager>(R.id.vp).adapter?.count ?: 0 > 0 }
            val vp = screen.findViewById<ViewPager>(R.id.vp)
            step(screen, "guide with ${vp.adapter!!.count} pages")
            // Starts at page index 1, since the first page was shot just above.
            for (i in 1 until vp.adapter!!.count) { vp.currentItem = i; later(300); step(screen, "guide page ${i + 1}") }
            later(2100)
            screen = next(screen)
        }
        // More than five visible texts is taken as the sign that the feed has loaded.
        waitFor("the home feed") { texts(screen.window.decorView).size > 5 }
        later(1000)
        step(screen, "main screen: " + texts(screen.window.decorView).take(20))
    }
}
