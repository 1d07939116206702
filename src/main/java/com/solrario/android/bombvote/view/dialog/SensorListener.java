/*
 * Detects shakes from accelerometer readings and reports each one to the OnShakeListener. Samples
 * closer than 50 ms apart are dropped. The change since the last kept sample, divided by the
 * elapsed time, is compared with a threshold. After a shake the listener unregisters and
 * re-registers a second later unless onStop ran in between, which debounces repeated shakes.
 */
package com.solrario.android.bombvote.view.dialog;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

public class SensorListener implements SensorEventListener{
	
	private static final int UPTATE_INTERVAL_TIME = 50;
	private static final int SPEED_SHRESHOLD = 2000;
	private Sensor sensor;
	private SensorManager sensorManager;
	private long lastUpdateTime;
	private float lastX;
	private float lastY;
	private float lastZ;
	private OnShakeListener onShakeListener;
	private Context context;
	/**
	 * Cleared by onStop so that a pending delayed restart does not register the listener again.
	 */
	private boolean isStart = true;
	
	public interface OnShakeListener{
		public void onShake();
	}
	
	public SensorListener(Context context){
		this.context = context;
		start();
	}
	
	private void start(){
		if(sensorManager == null)
			sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		if(sensorManager != null)
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if(sensor != null)
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
	}
	
	public void onStart(){
		isStart = true;
		start();
	}
	
	private void stop(){
		if(sensorManager != null){
			sensorManager.unregisterListener(this);
			sensorManager = null;
		}
	}
	
	public void onStop(){
		isStart = false;
		stop();
	}
	
	public void setOnShakeListener(OnShakeListener onShakeListener){
		this.onShakeListener = onShakeListener;
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		long currentUpdateTime = System.currentTimeMillis();
		long timeInterval = currentUpdateTime - lastUpdateTime;
		if(timeInterval < UPTATE_INTERVAL_TIME)
			return ;
		// On the first event lastUpdateTime is 0, so the interval is huge and the speed near zero;
		// that event only seeds lastX, lastY and lastZ.
		lastUpdateTime = currentUpdateTime;
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;
		lastX = x;
		lastY = y;
		lastZ = z;
		// Example: a change of (3, 4, 0) has magnitude 5, and over 50 ms gives 5 / 50 * 10000 =
		// 1000, below 2000. A magnitude of 10 over 50 ms reaches exactly 2000 and counts as a
		// shake.
		double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ	* deltaZ) / timeInterval * 10000;
		if(speed >= SPEED_SHRESHOLD){
			stop();
			// re-register after a short pause, unless stopped in the meantime
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if(isStart)
						start();
				}
			}, 1000);
			onShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

}
