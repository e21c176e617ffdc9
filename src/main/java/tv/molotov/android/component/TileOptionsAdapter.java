/*
 * Shows a list of TileOption rows and reports clicks to an OptionClickListener. Plain rows (view
 * type 0) fill their subtitle, detail and icon, and report a click along with their option.
 * Checkable rows (view type 1) toggle their check box, whose state is kept in one shared flag.
 * Every option click sends that flag along with the option.
 */
package tv.molotov.android.component;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import unnamed.R;
import unnamed.ViewUtilsKt;

class TileOptionsAdapter extends RecyclerView.Adapter<TileOptionViewHolder> {

    private final List<TileOption> options;
    private final OptionClickListener optionClickListener;
    /**
     * One flag serves the whole adapter rather than each row; any checkable row writes it, and
     * every option click reads it.
     */
    private boolean selected = false;

    TileOptionsAdapter(List<TileOption> options, OptionClickListener optionClickListener) {
        this.options = options;
        this.optionClickListener = optionClickListener;
    }

    private void onOptionClicked(TileOption option, View view) {
        optionClickListener.onOptionClick(option, selected);
    }

    /**
     * Flipping the box fires the check listener set in onBindViewHolder, which is how a row click
     * updates selected.
     */
    private static void toggleCheckBox(TileOptionViewHolder holder, View view) {
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
    }

    private void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        selected = checked;
    }

    @Override
    public void onBindViewHolder(@NonNull TileOptionViewHolder holder, int position) {
        TileOption option = options.get(position);
        // Resolved text wins over a resource title; a titleRes of 0 leaves the title view
        // unchanged.
        if (option.text != null) {
            holder.titleView.setText(option.text);
        } else if (option.titleRes > 0) {
            holder.titleView.setText(option.titleRes);
        }
        // This is an identity comparison, since TileOption does not override equals. Alpha is
        // reset in the else branch because views are recycled.
        if (TileOption.SCHEDULE_RECORD_ALT.equals(option)) {
            holder.itemView.setAlpha(0.4f);
        } else {
            holder.itemView.setAlpha(1f);
        }
        switch (getItemViewType(position)) {
            case 0:
                // -1 marks an absent subtitle or detail, and hiding the view keeps a recycled row
                // from showing stale text.
                if (option.subtitleRes != -1) {
                    holder.subtitleView.setVisibility(View.VISIBLE);
                    holder.subtitleView.setText(option.subtitleRes);
                } else {
                    holder.subtitleView.setVisibility(View.GONE);
                }
                if (option.detailRes != -1) {
                    holder.detailView.setVisibility(View.VISIBLE);
                    holder.detailView.setText(option.detailRes);
                } else {
                    holder.detailView.setVisibility(View.GONE);
                }
                holder.iconView.setImageDrawable(holder.itemView.getResources().getDrawable(option.iconRes));
                holder.itemView.setOnClickListener(view -> onOptionClicked(option, view));
                break;
            case 1:
                holder.itemView.setOnClickListener(view -> toggleCheckBox(holder, view));
                // Bound as a method reference, so each checkable row writes into the shared
                // selected flag.
                holder.checkBox.setOnCheckedChangeListener(this::onCheckedChanged);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no positions are requested from it.
        return options != null ? options.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return options.get(position).viewType;
    }

    @NonNull
    @Override
    public TileOptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new TileOptionViewHolder(ViewUtilsKt.inflate(parent, R.layout.item_tile_option, false));
            case 1:
                return new TileOptionViewHolder(ViewUtilsKt.inflate(parent, R.layout.item_tile_option_checkable, false));
            default:
                // Any view type other than 0 or 1 fails fast.
                throw new IllegalStateException("Unknown type");
        }
    }

    interface OptionClickListener {
        void onOptionClick(TileOption opt, boolean checked);
    }
}
