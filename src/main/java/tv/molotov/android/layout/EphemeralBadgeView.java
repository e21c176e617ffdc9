/*
 * Shows a badge with the channel's formatted end time and, when tapped, shows the channel subtitle
 * in a long toast; a channel with no end time hides the badge. Each constructor runs initView, so
 * the title view is found before bind uses it.
 */
package tv.molotov.android.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.branoren.notifier.Toaster;

import tv.molotov.android.utils.DateFormatter;
import tv.molotov.app.R;
import tv.molotov.model.business.Channel;
import tv.molotov.model.business.TilesKt;

/**
 * An ephemeral badge view.
 */
public class EphemeralBadgeView extends FrameLayout {

    /**
     * Set once in initView; bind writes the formatted date into it.
     */
    private TextView badgeTitle;

    public EphemeralBadgeView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public EphemeralBadgeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EphemeralBadgeView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EphemeralBadgeView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Public and called by each constructor; inflate attaches the layout to this view, so a second
     * call would add another copy.
     */
    public void initView(Context context) {
        inflate(context, R.layout.item_ephemeral_badge, this);
        badgeTitle = findViewById(R.id.tv_badge_title);
    }

    public void bind(final Channel channel) {
        // The long literal makes the multiplication run in long arithmetic, so an endAt of 3000000
        // gives 3000000000 instead of overflowing int.
        long badgeTimeMillis = channel.endAt * 1000L;

        // Only an endAt of zero yields zero here and hides the badge.
        if (badgeTimeMillis == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);

            String title = DateFormatter.formatDate(getResources(), badgeTimeMillis);
            badgeTitle.setText(title);
            // The lambda captures the bound channel, so the toast uses the channel from the latest
            // bind.
            setOnClickListener(v -> Toaster.toast(TilesKt.getSubtitleStr(channel), Toast.LENGTH_LONG));
        }
    }
}
