/*
 * Feeds a RecyclerView with one row per TileOption, picking the row layout from the option's own
 * viewType. Type 0 is a regular row that shows the label, an optional subtitle and detail, and an
 * icon, and reports clicks to the OptionClickListener. Type 1 is a save row whose checkbox toggles
 * the adapter-wide saveChecked flag. Every later option click passes that flag along.
 */
package tv.molotov.android;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import java.util.List;

import tv.molotov.android.utils.ViewUtils;

import unnamed.R;

class TileOptionsAdapter extends RecyclerView.Adapter<TileOptionViewHolder> {

    private final List<TileOption> options;
    private final OptionClickListener clickListener;

    interface OptionClickListener {

        void onOptionClick(TileOption option, boolean saveChecked);
    }

    /**
     * Shared by all rows: the checkbox row writes it and regular rows read it when clicked, so the
     * value sent is the one at click time, not bind time. Starts unchecked.
     */
    private boolean saveChecked = false;

    TileOptionsAdapter(List<TileOption> options, OptionClickListener clickListener) {
        this.options = options;
        this.clickListener = clickListener;
    }

    @Override
    public TileOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOptionViewHolder(parent, viewType);
    }

    /**
     * Any viewType other than 0 or 1 throws IllegalStateException, so every TileOption must carry
     * one of these two values.
     */
    public TileOptionViewHolder createOptionViewHolder(ViewGroup parent, int viewType) {
        int layout;
        switch (viewType) {
            case 0:
                layout = R.layout.item_tile_options;
                break;
            case 1:
                layout = R.layout.item_tile_options_save;
                break;
            default:
                throw new IllegalStateException("Unknown type");
        }
        return new TileOptionViewHolder(ViewUtils.inflate(parent, layout, false));
    }

    @Override
    public int getItemViewType(int position) {
        return options.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(TileOptionViewHolder holder, int position) {
        bindOption(holder, position);
    }

    public void bindOption(final TileOptionViewHolder viewHolder, final int position) {
        final TileOption option = options.get(position);
        viewHolder.labelView.setText(option.labelRes);

        // Alpha is reset to 1 for every other option because holders are recycled and would
        // otherwise keep the dimmed look.
        if (TileOption.RECORD_UNAVAILABLE.equals(option)) {
            viewHolder.itemView.setAlpha(.4f);
        } else {
            viewHolder.itemView.setAlpha(1f);
        }

        switch (getItemViewType(position)) {
            case 0:
                // -1 marks an absent resource; the view is set GONE so it takes no space.
                if (option.subtitleRes != -1) {
                    viewHolder.subtitleView.setVisibility(View.VISIBLE);
                    viewHolder.subtitleView.setText(option.subtitleRes);
                } else {
                    viewHolder.subtitleView.setVisibility(View.GONE);
                }
                if (option.detailRes != -1) {
                    viewHolder.detailView.setVisibility(View.VISIBLE);
                    viewHolder.detailView.setText(option.detailRes);
                } else {
                    viewHolder.detailView.setVisibility(View.GONE);
                }
                Drawable d = viewHolder.itemView.getResources()
                                                .getDrawable(option.iconRes);
                viewHolder.iconView.setImageDrawable(d);
                // The listener captures this position's option, so rebinding a recycled holder
                // replaces it.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onOptionClick(option, saveChecked);
                    }
                });
                break;
            case 1:
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // Clicking anywhere on the row flips the checkbox, which fires the change
                        // listener below.
                        viewHolder.saveCheckBox.setChecked(!viewHolder.saveCheckBox.isChecked());
                    }
                });
                viewHolder.saveCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(
                            final CompoundButton compoundButton, final boolean checked
                    ) {
                        // Updates the shared flag that later option clicks send.
                        saveChecked = checked;
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return options.size();
    }
}
