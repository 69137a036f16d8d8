package com.lanvelia.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.lanvelia.utils.TimeFormatter;

/**
 * The local pedometer. The step counter counts from boot; today's steps are the count minus the
 * first count seen today (kept in prefs), carried on across a reboot.
 */
public class MainStepView implements SensorEventListener {
    private static final String PREFS = "main_step";
    private final Activity activity;
    private SensorManager sensorManager;
    private OnStepListener listener;

    public interface OnStepListener {
        void onStepChanged(int steps);

        void onStepFailed();
    }

    public MainStepView(Activity activity) {
        this.activity = activity;
    }

    /** Starts the pedometer; without an activity or a step counter the listener gets onStepFailed. */
    public void setOnStepListener(OnStepListener listener) {
        this.listener = listener;
        release();
        Sensor sensor = null;
        if (activity != null) {
            sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            }
        }
        if (sensor == null || !sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)) {
            sensorManager = null;
            listener.onStepFailed();
        }
    }

    public void release() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (listener == null || event.values.length == 0) {
            return;
        }
        long counter = (long) event.values[0];
        SharedPreferences sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long today = TimeFormatter.INSTANCE.getTodayStartTime();
        long base = sp.getLong("base", 0L);
        long lastSteps = sp.getLong("steps", 0L);
        if (sp.getLong("day", 0L) != today) {
            base = counter;
            lastSteps = 0L;
        } else if (counter < base) {
            // The counter restarted at a reboot: keep today's steps counted so far.
            base = counter - lastSteps;
        }
        long steps = counter - base;
        sp.edit().putLong("day", today).putLong("base", base).putLong("steps", steps).apply();
        listener.onStepChanged((int) steps);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
