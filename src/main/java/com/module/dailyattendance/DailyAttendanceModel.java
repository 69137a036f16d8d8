/*
 * Declares an empty final type with no fields or methods, which cannot be subclassed.
 */
package com.module.dailyattendance;

public final class DailyAttendanceModel {
}
