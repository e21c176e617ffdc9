/*
 * Shows an end-time badge for a channel. bindChannel hides the view when the channel's end time is
 * zero. Otherwise it shows the formatted end date and makes a click show the channel subtitle as a
 * long toast. The constructor calls initView, which inflates the layout and finds endTimeView, so
 * bindChannel can use it.
 */
package tv.molotov.android.component.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.molotov.model.business.Channel;
import tv.molotov.android.utils.DateFormatter;
import tv.molotov.model.business.TilesKt;

import unnamed.R;
import unnamed.ToastManager;

public class EphemeralBadgeView extends FrameLayout {

    private TextView endTimeView;

    public EphemeralBadgeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private static void showSubtitle(Channel channel, View anchorView) {
        ToastManager.showTextWithDuration(TilesKt.getSubtitleStr(channel), Toast.LENGTH_LONG);
    }

    public void bindChannel(Channel channel) {
        // endAt is a long, so the product is computed in long and cannot
        // overflow int. For example, 1700000000 becomes 1700000000000 ms.
        final long endAtMillis = channel.endAt * 1_000L;
        // A zero end time hides the badge; endAt 0 gives 0 ms here.
        if (endAtMillis == 0) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        endTimeView.setText(DateFormatter.formatEndDate(getResources(), endAtMillis));
        // The listener is replaced on each visible bind, so a click uses the channel just bound.
        setOnClickListener(v -> showSubtitle(channel, v));
    }

    public void initView(Context context) {
        View.inflate(context, R.layout.ephemeral_badge, this);
        endTimeView = findViewById(R.id.ephemeral_badge_text);
    }
}
