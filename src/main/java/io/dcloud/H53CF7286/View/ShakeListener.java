/*
 * Starts listening to the accelerometer as soon as it is created, and keeps listening until stop
 * is called. Each reading is converted to a total acceleration in units of g. A shake fires when
 * it passes the threshold and at least the interval has passed since the last shake.
 */
package io.dcloud.H53CF7286.View;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * 摇一摇: 创建后即监听加速度传感器, 加速度超过阈值时回调 onShake (两次回调至少间隔 1 秒).
 */
public class ShakeListener implements SensorEventListener {

	/** 合加速度超过重力加速度的倍数 */
	private static final float SHAKE_THRESHOLD_GRAVITY = 1.8f;
	private static final long SHAKE_INTERVAL_MS = 1000;

	private final SensorManager sensorManager;
	private OnShakeListener onShakeListener;
	/**
	 * Starting at minus the interval lets the first shake count even when uptime is still under
	 * one second.
	 */
	private long lastShakeTime = -SHAKE_INTERVAL_MS;

	public ShakeListener(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		start();
	}

	private void start() {
		if (sensorManager != null) {
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Dividing by gravity makes a device at rest read about 1. Readings of (15, 5, 9.8) give
		// about (1.53, 0.51, 1.00) g, with a magnitude of about 1.90, which is over 1.8 and counts
		// as a shake.
		float gx = event.values[0] / SensorManager.GRAVITY_EARTH;
		float gy = event.values[1] / SensorManager.GRAVITY_EARTH;
		float gz = event.values[2] / SensorManager.GRAVITY_EARTH;
		long now = SystemClock.uptimeMillis();
		if (Math.sqrt(gx * gx + gy * gy + gz * gz) > SHAKE_THRESHOLD_GRAVITY && now - lastShakeTime >= SHAKE_INTERVAL_MS) {
			// The timestamp advances even when no listener is set, so shakes during that time
			// still start the one-second gap.
			lastShakeTime = now;
			if (onShakeListener != null) {
				onShakeListener.onShake();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public interface OnShakeListener {
		void onShake();
	}
}
