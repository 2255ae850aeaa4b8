/*
 * Watches the accelerometer and reports, through one static CameraFocusListener, when the device
 * comes to rest after moving. startListening resets the state and registers for readings; each
 * reading is truncated to whole units and compared with the previous one. A large change marks
 * motion, the first quiet reading after motion arms a trigger and records the time, and a quiet
 * reading more than 500 ms later fires onStable once. While suspended, readings only reset the
 * state.
 */
package com.dorritro.ocr.surface;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.Calendar;

public class SensorController implements SensorEventListener{
    public static SensorController instance = null;
    public static CameraFocusListener focusListener;

    public Sensor accelerometer;
    public SensorManager sensorManager;
    public Calendar calendar;

    public long lastEventTime = 0;
    public boolean suspended = false;
    public boolean stableTriggered = false;
    public boolean listening = false;

    // 0, idle
    // 1 stable
    // 2 in-motion
    public int motionState = 0;

    public int lastX;
    public int lastY;
    public int lastZ;
    public int defaultState = 1;

    public SensorController(Context context){
        sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    /**
     * Shared instance; the first caller's context creates it and later contexts are ignored.
     */
    public static SensorController getInstance(Context context){
        if(instance == null){
            instance = new SensorController(context);
        }
        return instance;
    }

    public static void setFocusListener(CameraFocusListener listener){
        focusListener = listener;
    }

    public void startListening(){
        resetState();
        listening = true;
        sensorManager.registerListener(this,accelerometer,SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stopListening(){
        sensorManager.unregisterListener(this, accelerometer);
        listening = false;
    }

    /**
     * Back to idle, so the next reading only records a baseline instead of being compared with the
     * zeros set here.
     */
    public final void resetState(){
        motionState = 0;
        stableTriggered = false;
        lastX = 0;
        lastY = 0;
        lastZ = 0;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        Sensor sensor = sensorEvent.sensor;

        if(sensor == null){
            return;
        }
        if(suspended){
            resetState();
            return;
        }

        if(sensor.getType() == Sensor.TYPE_ACCELEROMETER){
            // acceleration of each axis
            int x = (int) sensorEvent.values[0];
            int y = (int) sensorEvent.values[1];
            int z = (int) sensorEvent.values[2];

            // when stable for more than 500 milliseconds, trigger stable event;
            long MOTION_TIMEOUT = 500;
            long now = 0;

            calendar = Calendar.getInstance();
            now = calendar.getTimeInMillis();
            calendar.get(Calendar.SECOND);

            if(motionState == 0){
                // initial state after reset
                lastEventTime = now;
                motionState = 1;
            }else{
                // compute vector length
                int deltaX = Math.abs(lastX - x);
                int deltaY = Math.abs(lastY - y);
                int deltaZ = Math.abs(lastZ - z);

                // Deltas are in whole units: last (0, 9, 1) and now (1, 9, 2) give sqrt(2), about
                // 1.41, over 1.4, so motion; a change of 1 on a single axis gives 1.0 and counts
                // as still.
                double vectorLength = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);

                if(vectorLength > 1.4){
                    motionState = 2;
                }else{
                    // Only the first still reading after motion restarts the timer, so the still
                    // readings after it count toward the 500 ms.
                    if(motionState == 2){
                        lastEventTime = now;
                        stableTriggered = true;
                    }

                    // Clearing the flag makes onStable fire once per settle; it is armed again
                    // only after new motion.
                    if(stableTriggered && (now - lastEventTime > MOTION_TIMEOUT) && !suspended){
                        // fire focus manually
                        stableTriggered = false;
                        // trigger focus callback
                        if(focusListener != null){
                            focusListener.onStable();
                        }
                    }
                    motionState = 1;
                }
            }

            lastX = x;
            lastY = y;
            lastZ = z;
        }
    }


    public interface CameraFocusListener{
        void onStable();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }
}
