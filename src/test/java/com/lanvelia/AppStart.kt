package com.lanvelia

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elrivel.ABMediationActivity
import com.elrivel.splash.SplashActivity
import com.lanvelia.global.PermissionRequestingActivity
import com.lanvelia.main.MainActivity
import com.lanvelia.testing.TestEnv
import com.module.homelibrary.HomeStepFragment
import com.module.homelibrary.R as HomeR
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The README's start command (`mvn -B test -Pstart`): starts the app at its launcher, SplashActivity,
 * with the backend stand-in running, agrees to the privacy dialog and follows the flow to the main
 * screen. Each screen's texts are printed and its picture saved under target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080 x 1920 screen
class AppStart {

    @Test
    fun start() {
        TestEnv.start()
        ShadowChoreographer.setPaused(false)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val dialog = ShadowDialog.getLatestDialog()
        show("privacy", dialog.window!!.decorView)
        dialog.findViewById<View>(R.id.btn_agree).performClick()
        val request = TestEnv.nextStarted(PermissionRequestingActivity::class.java)
        Robolectric.buildActivity(PermissionRequestingActivity::class.java, request).setup().get()
            .onRequestPermissionsResult(1, request.getStringArrayExtra("permissions")!!, IntArray(4))
        val mediation = TestEnv.nextStarted(ABMediationActivity::class.java)
        Robolectric.buildActivity(ABMediationActivity::class.java, mediation).setup()
        val mainIntent = TestEnv.nextStarted(MainActivity::class.java)
        ShadowChoreographer.setPaused(true)
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent)
            .setup().get()
        // the home tab is shown once its server answers are in (its task list hides the loading view)
        TestEnv.settle {
            main.supportFragmentManager.fragments.any {
                it is HomeStepFragment && it.view?.findViewById<View>(HomeR.id.loading_view)?.visibility == View.GONE
            }
        }
        show("main", main.window.decorView)
    }

    private fun show(name: String, root: View) {
        println("== $name ==")
        // twice: the first pass lets the tab pager add its fragments' views
        repeat(2) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            TestEnv.settle { true }
        }
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        root.draw(Canvas(bitmap))
        texts(root).forEach { println("  $it") }
        val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  saved ${file.absolutePath}")
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
