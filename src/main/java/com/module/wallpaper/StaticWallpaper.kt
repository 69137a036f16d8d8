/*
 * Supplies a live wallpaper whose engines paint the whole surface one colour, and counts live
 * engines so isRunning can answer from anywhere.
 */
package com.module.wallpaper

import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import androidx.core.content.ContextCompat
import com.lanvelia.R

/** The app's live wallpaper: a still picture in the app's colour. */
class StaticWallpaper : WallpaperService() {

    override fun onCreateEngine(): Engine = StaticEngine()

    inner class StaticEngine : Engine() {
        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            // Each created engine adds one and onDestroy takes it back, so preview and home-screen
            // engines both count.
            engines++
        }

        override fun onDestroy() {
            engines--
            super.onDestroy()
        }

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            // Repaints on every size or format change; a surface that can't be locked is skipped.
            val canvas = holder.lockCanvas() ?: return
            canvas.drawColor(ContextCompat.getColor(this@StaticWallpaper, R.color.static_wallpaper))
            holder.unlockCanvasAndPost(canvas)
        }
    }

    companion object {
        private var engines = 0

        /** Whether the wallpaper is on screen somewhere (an engine exists). */
        @JvmStatic
        fun isRunning(): Boolean = engines > 0
    }
}
