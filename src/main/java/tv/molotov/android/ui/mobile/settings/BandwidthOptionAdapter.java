/*
 * Shows the bandwidth options as rows and tracks the selection by value rather than by index. The
 * adapter keeps a bitrate and adaptive pair, seeded from PlayerPreferences, and a row counts as
 * selected when both fields match it. A click marks the row, reports the option to the callback,
 * updates the pair and refreshes the previously selected row so it redraws unselected.
 */
package tv.molotov.android.ui.mobile.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import unnamed.LayoutIds;
import unnamed.PlayerPreferences;
import unnamed.ResourceIds;
import unnamed.ViewUtilsKt;

class BandwidthOptionAdapter extends RecyclerView.Adapter<BandwidthOptionAdapter.OptionViewHolder> {

    public interface OptionSelectedCallback {
        void onOptionSelected(BandwidthOption option);
    }

    private List<BandwidthOption> options;
    private OptionSelectedCallback callback;
    /**
     * Index of the row matching the stored pair, or -1 when no option matches.
     */
    private int selectedPosition;

    private boolean adaptive;
    private int bitrate;

    public BandwidthOptionAdapter(Context context, List<BandwidthOption> allOptions, OptionSelectedCallback callback) {
        this.options = allOptions;
        this.callback = callback;

        PlayerPreferences playerPreferences = PlayerPreferences.INSTANCE;
        this.adaptive = playerPreferences.isStreamOverWifi(context);
        this.bitrate = playerPreferences.getMaxBitrate(context);

        selectedPosition = findSelectedPosition();
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder viewHolder, final int position) {
        final BandwidthOption option = options.get(position);
        viewHolder.titleView.setText(option.titleRes);
        viewHolder.subtitleView.setText(option.subtitleRes);
        // For example, a stored bitrate of Integer.MIN_VALUE with adaptive true selects AUTO only,
        // not UNLIMITED.
        viewHolder.itemView.setSelected(isSelected(option));

        viewHolder.itemView.setOnClickListener((view) -> onItemClicked(viewHolder, option, view));
    }

    private void onItemClicked(OptionViewHolder viewHolder, BandwidthOption option, View view) {
        select(viewHolder, option);
    }

    private void select(OptionViewHolder viewHolder, BandwidthOption newOption) {
        viewHolder.itemView.setSelected(true);
        // The callback runs before this adapter's pair changes, and it writes the option to
        // PlayerPreferences.
        callback.onOptionSelected(newOption);
        adaptive = newOption.adaptive;
        bitrate = newOption.bitrate;

        // Rebinding the old row compares it against the new pair, so it draws unselected; the
        // clicked row was set selected directly above.
        notifyItemChanged(selectedPosition);
        // Taken from the holder at click time, since the bound position can be stale.
        selectedPosition = viewHolder.getAdapterPosition();
    }

    private boolean isSelected(BandwidthOption option) {
        // Both fields must match, because bitrate alone cannot distinguish AUTO from UNLIMITED.
        return bitrate == option.bitrate && adaptive == option.adaptive;
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OptionViewHolder(ViewUtilsKt.inflate(parent, LayoutIds.itemBandwidthOption, false));
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    private int findSelectedPosition() {
        for (int i = 0; i < options.size(); i++) {
            BandwidthOption option = options.get(i);
            if (isSelected(option)) {
                return i;
            }
        }
        return -1;
    }

    class OptionViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView subtitleView;

        public OptionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ResourceIds.titleView);
            subtitleView = itemView.findViewById(ResourceIds.subtitleView);
        }
    }
}
