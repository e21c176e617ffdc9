package tv.molotov

import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowShortcutManager

/**
 * The launcher's shortcuts as a device keeps them: a device's ShortcutManager gives its dynamic
 * shortcuts in a list of their own (the app's ShortcutsHelper clears it before it sets them),
 * Robolectric's in one that cannot change. Every test's (robolectric.properties).
 */
@Implements(ShortcutManager::class)
class DeviceShortcutManager : ShadowShortcutManager() {
    @Implementation
    override fun getDynamicShortcuts(): List<ShortcutInfo> = ArrayList(super.getDynamicShortcuts())
}
