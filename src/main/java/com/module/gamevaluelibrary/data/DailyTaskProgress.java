package com.module.gamevaluelibrary.data;

/**
 * Where the daily task steps report being done today; nothing in the app reads them back.
 */
public final class DailyTaskProgress {
    public static final DailyTaskProgress INSTANCE = new DailyTaskProgress();

    private DailyTaskProgress() {
    }

    public void completeStep(TaskGameCode code) {
    }
}
