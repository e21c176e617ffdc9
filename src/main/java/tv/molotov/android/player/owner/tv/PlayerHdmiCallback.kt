/*
 * Receives plug and unplug notifications sent by both HDMI watchers.
 */
package tv.molotov.android.player.owner.tv

interface PlayerHdmiCallback {
    fun onHdmiPlugged()

    fun onHdmiUnplugged()
}
