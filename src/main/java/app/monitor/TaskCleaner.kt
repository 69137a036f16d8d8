/*
 * Finishes and removes this app's tasks whose root activity class name contains the canonical name
 * of the given class. Any exception in the lookup or removal is silently ignored.
 */
package app.monitor

import android.app.ActivityManager
import android.content.Context
import android.os.Build

object TaskCleaner {

    fun removeTasks(context: Context, cls: Class<*>) {
        try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val tasks = am.appTasks
            if (tasks.size > 0) {
                for (appTask in tasks) {
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                        // API 21/22: match by the component of the task's base intent
                        if (appTask.taskInfo?.baseIntent?.component?.className?.let { cls.canonicalName?.let { className -> it.contains(className) } } != true) {
                            continue
                        }
                    } else {
                        // Other API levels match on baseActivity; null task info or a class with
                        // no canonical name makes the check fail, so the task is skipped.
                        if (appTask.taskInfo?.baseActivity?.className?.let { cls.canonicalName?.let { className -> it.contains(className) } } != true) {
                            continue
                        }
                    }
                    Logger.debug("task finishAndRemoveTask")
                    // Finishes the task's activities and also removes the task from the recents
                    // list.
                    appTask.finishAndRemoveTask()
                }
            }
        } catch (e: Exception) {

        }
    }
}
