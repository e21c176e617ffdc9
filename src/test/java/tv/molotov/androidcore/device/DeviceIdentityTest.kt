package tv.molotov.androidcore.device

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The device type that the agent header and the faces rest on: television mode, then screen size. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceIdentityTest {
    // A device always has an ANDROID_ID; Robolectric's starts empty.
    private fun type() = ApplicationProvider.getApplicationContext<Context>().let {
        Settings.Secure.putString(it.contentResolver, Settings.Secure.ANDROID_ID, "device-id")
        getDeviceIdentity(it).deviceType
    }

    @Test
    fun aDeviceWithTheLeanbackFeatureIsATv() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        assertEquals(DeviceType.TV, type())
    }

    @Test
    @Config(qualifiers = "sw720dp")
    fun aLargeScreenIsATablet() = assertEquals(DeviceType.TABLET, type())

    @Test
    fun aSmallScreenIsAPhone() = assertEquals(DeviceType.PHONE, type())
}
