/*
 * Listens to the accelerometer and counts sharp changes in motion to detect a shake. All state is
 * static, so one detector serves the whole process. In test mode a detected shake requests the
 * campaign list; otherwise the first shake unregisters the listener and stops detection.
 */
package com.cyveria;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

final class ShakeDetector implements SensorEventListener
{
	private static long lastPeakTime;
	private static long lastShakeTime;
	private static float lastX = -1.0f, lastY = -1.0f, lastZ = -1.0f;
	private static int shakeCount = 0;
	private static long lastSampleTime;

	protected static ShakeDetector instance = new ShakeDetector();
	private static boolean listening = false;
	private static SensorManager sensorManager;
	private static Context context;

	protected static void start(Context context)
	{
		try
		{
			ShakeDetector.context = context;
			sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			if (sensorManager == null)
				return;
			// If registration fails, the listener is unregistered and listening stays false.
			if (!sensorManager.registerListener(instance, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_GAME))
			{
				if (sensorManager != null)
					sensorManager.unregisterListener(instance);
				return;
			}
			listening = true;
		}
		catch (Exception e)
		{
		}
	}

	static boolean isActive()
	{
		return listening;
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	@Override
	public final void onSensorChanged(SensorEvent event)
	{
		try
		{
			if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER)
				return;
			long currTime = System.currentTimeMillis();
			// Peaks more than 500 ms apart restart the count.
			if ((currTime - lastPeakTime) > 500)
				shakeCount = 0;
			// Samples closer than 100 ms are skipped; the first event passes because
			// lastSampleTime starts at 0.
			if ((currTime - lastSampleTime) > 100)
			{
				long diffTime = (currTime - lastSampleTime);
				// The change in the sum of the three axes per ms, scaled by 10000: a change of 20
				// over 200 ms gives 1000, above 800; a change of 10 over 200 ms gives 500, below
				// it.
				float speed = Math.abs((event.values[0] + event.values[1] + event.values[2]) - lastX - lastY - lastZ) / diffTime *
						10000;
				if (speed > 800)
				{
					shakeCount++;
					// Five peaks, each within 500 ms of the one before, make a shake, and shakes
					// less than 1000 ms after the last one are ignored.
					if (shakeCount >= 5)
					{
						if (currTime - lastShakeTime > 1000)
						{
							lastShakeTime = currTime;
							shakeCount = 0;

							CyveRia virality = CyveRia.getInstance(context);
							if (virality != null && SdkUtils.getInstance(context).isTestMode())
								virality.requestCampaignList();
							else
							{
								try
								{
									if (sensorManager != null)
									{
										sensorManager.unregisterListener(instance);
										sensorManager = null;
										listening = false;
									}
								}
								catch (Exception e)
								{
								}
							}
						}
					}
					lastPeakTime = currTime;
				}
				lastSampleTime = currTime;
				lastX = event.values[0];
				lastY = event.values[1];
				lastZ = event.values[2];
			}
		}
		catch (Exception e)
		{
		}
	}
}
