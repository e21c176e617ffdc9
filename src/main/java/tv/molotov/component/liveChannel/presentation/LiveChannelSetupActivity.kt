/*
 * Declares an AppCompatActivity subclass for live channel setup that adds no behaviour.
 */
package tv.molotov.component.liveChannel.presentation

import androidx.appcompat.app.AppCompatActivity

class LiveChannelSetupActivity : AppCompatActivity()
