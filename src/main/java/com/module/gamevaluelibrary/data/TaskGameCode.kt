/*
 * Game codes of the daily task steps, passed to DailyTaskProgress.completeStep.
 */
package com.module.gamevaluelibrary.data

enum class TaskGameCode {
    GameDownload, GameRandomAward, GameOpenbox, GameExchange, GameSignin
}
