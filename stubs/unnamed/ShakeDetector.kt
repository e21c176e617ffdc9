// Stand-in for the shake detection library, which no registry serves: it listens to the
// accelerometer and tells its listener of a shake when the acceleration, gravity aside, stays
// strong over a quarter of a second.
package unnamed

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

class ShakeDetector(private val listener: Listener) : SensorEventListener {

    interface Listener {
        fun onShake()
    }

    private var sensorManager: SensorManager? = null
    private var shakeStart = 0L

    /** Starts listening; false when the device has no accelerometer (or no sensor manager). */
    fun start(sensorManager: SensorManager?): Boolean {
        val accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return false
        this.sensorManager = sensorManager
        return sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME)
    }

    fun stop() {
        sensorManager?.unregisterListener(this)
        sensorManager = null
    }

    override fun onSensorChanged(event: SensorEvent) {
        val (x, y, z) = Triple(event.values[0], event.values[1], event.values[2])
        val strong = sqrt(x * x + y * y + z * z) > SensorManager.GRAVITY_EARTH * 1.5f
        val now = event.timestamp
        if (!strong) {
            shakeStart = 0L
        } else if (shakeStart == 0L) {
            shakeStart = now
        } else if (now - shakeStart >= 250_000_000L) {
            shakeStart = 0L
            listener.onShake()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
