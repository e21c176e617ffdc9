package tv.molotov.android.ui.common.splash

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.molotov.StandInScreens
import tv.molotov.android.main.MainActivity
import tv.molotov.android.ui.tv.devices.DevicesActivity
import tv.molotov.model.business.Tile
import tv.molotov.model.business.onClick

/** The app's `molotov://deeplink` links on the TV face, where the account's pages differ from the phone's. */
@Config(qualifiers = "television")
class DeepLinkTvTest : StandInScreens(tv = true) {
    /** A home tile of type deeplink: the account's devices link opens the TV's devices screen; the profile, a phone web page, nothing. */
    @Test
    fun anAccountPageLinkTileOpensTheTvDevicesScreenOnly() {
        val home = open(MainActivity::class.java, signInByForm()!!)
        settle(3_000)
        while (shadowOf(app).nextStartedActivity != null) Unit // the screens that the sign-in started

        Tile().apply { type = "deeplink"; id = "molotov://deeplink?type=page&id=account_devices" }.onClick(home)
        assertEquals(DevicesActivity::class.java.name, settle(3_000)?.component?.className)

        Tile().apply { type = "deeplink"; id = "molotov://deeplink?type=page&id=account_profile" }.onClick(home)
        assertNull(settle(2_000))
    }
}
