/*
 * Lists tile menu options in a RecyclerView, using each option's viewType to choose between a
 * regular row and a checkbox row. Regular rows show a label, an optional title and subtitle, and
 * an icon, and report clicks together with the current checkbox value. The checkbox row only
 * updates that value, which all rows share.
 */
package tv.molotov.android.mobile.component.adapter.menu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import java.util.List;

import tv.molotov.android.layout.LayoutInflaters;
import tv.molotov.app.R;

class TileOptionsAdapter extends RecyclerView.Adapter<TileViewHolder> {

    private final List<TileOption> options;

    /**
     * Written by the checkbox row and read by regular rows when clicked, then passed on as
     * toSmartRecord. It starts false, and rebinding does not reset it.
     */
    private boolean allChecked = false;

    private final OptionClickListener clickListener;

    TileOptionsAdapter(List<TileOption> options, OptionClickListener clickListener) {
        this.options = options;
        this.clickListener = clickListener;
    }

    @Override
    public TileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;

        // Only view types 0 and 1 exist; any other value from an option throws.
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

        View view = LayoutInflaters.inflate(parent, layout, false);

        return new TileViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return options.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(final TileViewHolder holder, int position) {
        final TileOption option = options.get(position);

        holder.label.setText(option.labelRes);

        // Only RECORD_DISABLED rows are drawn at 40% opacity. Every other row is set back to full
        // opacity because holders are reused.
        if (TileOption.RECORD_DISABLED.equals(option)) {
            holder.itemView.setAlpha(0.4f);
        } else {
            holder.itemView.setAlpha(1f);
        }

        switch (getItemViewType(position)) {
            case 0:
                // A resource id of -1 marks a missing title or subtitle and hides that view.
                if (option.titleRes != -1) {
                    holder.title.setVisibility(View.VISIBLE);
                    holder.title.setText(option.titleRes);
                } else {
                    holder.title.setVisibility(View.GONE);
                }

                if (option.subtitleRes != -1) {
                    holder.subtitle.setVisibility(View.VISIBLE);
                    holder.subtitle.setText(option.subtitleRes);
                } else {
                    holder.subtitle.setVisibility(View.GONE);
                }

                holder.icon.setImageDrawable(holder.itemView.getResources().getDrawable(option.iconRes));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // allChecked is read when the click happens, not when the row is bound, so
                        // a checkbox change after binding still applies.
                        clickListener.onOptionClick(option, allChecked);
                    }
                });
                break;

            case 1:

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking anywhere on the row flips the checkbox, which fires the
                        // listener below and updates allChecked.
                        holder.checkBox.setChecked(!holder.checkBox.isChecked());
                    }
                });

                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        allChecked = isChecked;
                    }
                });

                break;

            default:
                break;
        }

    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    interface OptionClickListener {

        void onOptionClick(TileOption tileOption, boolean toSmartRecord);

    }

}
