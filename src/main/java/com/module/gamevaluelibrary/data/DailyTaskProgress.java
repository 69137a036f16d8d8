package com.module.gamevaluelibrary.data;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

/**
 * Remembers which daily task steps were done today.
 */
public final class DailyTaskProgress {
    public static final DailyTaskProgress INSTANCE = new DailyTaskProgress();

    private final Map<TaskGameCode, String> doneDays = new EnumMap<>(TaskGameCode.class);

    private DailyTaskProgress() {
    }

    public synchronized void completeStep(TaskGameCode code) {
        doneDays.put(code, today());
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
