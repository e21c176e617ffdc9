package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

/**
 * A download quality that the download settings screen offers: the code the server and the local
 * settings store, and the label shown for it.
 */
public final class QualityOption {

    public static final QualityOption MEDIUM = new QualityOption("medium", R.string.download_quality_medium);
    public static final QualityOption HIGH = new QualityOption("high", R.string.download_quality_high);
    public static final List<QualityOption> ALL_OPTIONS = Arrays.asList(MEDIUM, HIGH);

    @NonNull
    public final String code;
    public final int labelRes;

    private QualityOption(@NonNull String code, int labelRes) {
        this.code = code;
        this.labelRes = labelRes;
    }

    /**
     * The option with this code, or null when no option has it.
     */
    @Nullable
    public static QualityOption fromCode(@Nullable String code) {
        for (QualityOption option : ALL_OPTIONS) {
            if (option.code.equals(code)) {
                return option;
            }
        }
        return null;
    }
}
