/*
 * Fixed set of five bandwidth choices, each pairing title and subtitle strings with a bitrate
 * ceiling and an adaptive flag, exposed in display order through OPTIONS.
 */
package tv.molotov.android.ui.mobile.settings;

import androidx.annotation.StringRes;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppStrings;

public class BandwidthOption {

    /**
     * AUTO and UNLIMITED share the Integer.MIN_VALUE bitrate and differ only in adaptive. The
     * adapter matches on both fields to tell them apart.
     */
    private static final BandwidthOption AUTO = new BandwidthOption(0, AppStrings.bandwidthAutoTitle, AppStrings.bandwidthAutoSubtitle, Integer.MIN_VALUE, true);
    private static final BandwidthOption LOW = new BandwidthOption(1, AppStrings.bandwidthLowTitle, AppStrings.bandwidthLowSubtitle, 500_000, false);
    private static final BandwidthOption MEDIUM = new BandwidthOption(2, AppStrings.bandwidthMediumTitle, AppStrings.bandwidthMediumSubtitle, 1_000_000, false);
    private static final BandwidthOption HIGH = new BandwidthOption(3, AppStrings.bandwidthHighTitle, AppStrings.bandwidthHighSubtitle, 2_000_000, false);
    private static final BandwidthOption UNLIMITED = new BandwidthOption(4, AppStrings.bandwidthUnlimitedTitle, AppStrings.bandwidthUnlimitedSubtitle, Integer.MIN_VALUE, false);

    /**
     * Filled in the order AUTO, LOW, MEDIUM, HIGH, UNLIMITED, which is the order the adapter shows
     * them in.
     */
    public static final List<BandwidthOption> OPTIONS = new ArrayList<>();
    static {
        OPTIONS.add(AUTO);
        OPTIONS.add(LOW);
        OPTIONS.add(MEDIUM);
        OPTIONS.add(HIGH);
        OPTIONS.add(UNLIMITED);
    }

    /**
     * Equals the option's index in OPTIONS.
     */
    int position;

    @StringRes int titleRes;
    @StringRes int subtitleRes;
    int bitrate;
    boolean adaptive;


    private BandwidthOption(int position, int titleRes, int subtitleRes, int bitrate, boolean adaptive) {
        this.position = position;
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
        this.bitrate = bitrate;
        this.adaptive = adaptive;
    }

}
