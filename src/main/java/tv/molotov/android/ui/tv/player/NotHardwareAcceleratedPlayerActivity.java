package tv.molotov.android.ui.tv.player;

/**
 * PlayerActivity variant run without hardware acceleration
 */

public class NotHardwareAcceleratedPlayerActivity extends PlayerActivity {
}
