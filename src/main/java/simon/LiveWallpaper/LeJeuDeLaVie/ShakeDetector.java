package simon.LiveWallpaper.LeJeuDeLaVie;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Watches the accelerometer and tells its ShakeListener when the phone is shaken.
 */
final class ShakeDetector implements SensorEventListener {

	// A shake pulls more than this many times the earth's gravity.
	private static final float SHAKE_GRAVITY = 2.5f;

	private ShakeListener shakeListener;

	ShakeDetector(Context context) {
		SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
	}

	void setShakeListener(ShakeListener listener) {
		this.shakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		double gForce = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
		if (gForce > SHAKE_GRAVITY && shakeListener != null) {
			shakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
