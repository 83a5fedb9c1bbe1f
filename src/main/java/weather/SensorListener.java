package weather;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.dorvitra.master.widget.WeatherEffectView;

// Tilt becomes wind: the sideways gravity pulls the rain toward the lower edge, smoothed over frames.
public final class SensorListener implements SensorEventListener {
    private final WeatherEffectView view;

    public SensorListener(WeatherEffectView view) {
        this.view = view;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float target = -event.values[0] * 25.0F * view.density;
        view.windSpeed += (target - view.windSpeed) * 0.2F;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
