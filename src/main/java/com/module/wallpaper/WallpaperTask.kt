package com.module.wallpaper

import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.lanvelia.task.TaskRecorder

/**
 * Sets the app's wallpaper up: opens the system preview of StaticWallpaper for result 238; the
 * host hands that result on, and onSetResult records whether the wallpaper task is done.
 */
class WallpaperTask(private val activity: FragmentActivity) {

    fun start() {
        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
            .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName(activity, StaticWallpaper::class.java))
        try {
            activity.startActivityForResult(intent, REQUEST_CODE)
        } catch (e: ActivityNotFoundException) {
            activity.startActivityForResult(Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), REQUEST_CODE)
        }
    }

    fun onSetResult() {
        TaskRecorder.setFinished("wallpaper", isWallpaperSet(activity, activity.packageName))
    }

    companion object {
        const val REQUEST_CODE = 238

        /** Whether the live wallpaper in use belongs to [packageName]. */
        @JvmStatic
        fun isWallpaperSet(context: Context, packageName: String): Boolean {
            return WallpaperManager.getInstance(context).wallpaperInfo?.packageName == packageName
        }
    }
}
