package com.lanvelia.task

/** Posted on the event bus to ask the main screen for a guide: the turntable or the scratch card. */
enum class TaskType {
    TURNTABLE,
    SCRATCH
}
