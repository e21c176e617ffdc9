package unnamed;

/**
 * String ids (R.string) of the live section's recommend and record actions.
 * Each member forwards to the R field that it names.
 */
public final class RecordStrings {
    private RecordStrings() {
    }

    public static final int recommendLabel = R.string.live_recommend;
    public static final int recommendedLabel = R.string.live_recommended;
    public static final int recordLabel = R.string.live_record;
    public static final int recordedLabel = R.string.live_recorded;
    public static final int starsRatingFormat = R.string.poster_stars_rating_format;
    public static final int badgeDescription = R.string.toolbar_badge_description;
}
