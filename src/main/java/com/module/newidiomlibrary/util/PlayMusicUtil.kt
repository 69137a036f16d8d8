package com.module.newidiomlibrary.util

import android.content.Context
import android.media.MediaPlayer

/** Plays the idiom game's short raw sounds. */
class PlayMusicUtil {

    /** Starts the sound and hands the player back; the caller releases it with releaseMusicPlayer. */
    fun playMusic(context: Context, rawRes: Int, looping: Boolean): MediaPlayer? {
        val player = MediaPlayer.create(context, rawRes) ?: return null
        player.isLooping = looping
        player.start()
        return player
    }

    /** Fire and forget: the player releases itself when the sound ends. */
    fun playMusicOnce(context: Context, rawRes: Int) {
        val player = MediaPlayer.create(context, rawRes) ?: return
        player.setOnCompletionListener { it.release() }
        player.start()
    }

    fun releaseMusicPlayer(player: MediaPlayer?) {
        if (player == null) return
        try {
            if (player.isPlaying) player.stop()
        } catch (e: IllegalStateException) {
            // already released
        }
        player.release()
    }
}
