/*
 * Keeps the selected code inside the adapter. A click stores the clicked option's code, redraws
 * every row so only that row stays checked, then reports the option to the callback. The options
 * list is held as given and is not copied.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tv.molotov.android.download.DownloadSettingsOptionCallback;

/**
 * The download qualities, one checkable row each; the row of the selected code is checked, and a
 * click selects its option and tells the callback.
 */
public class QualityAdapter extends RecyclerView.Adapter<QualityAdapter.ViewHolder> {

    private final List<QualityOption> options;
    private final DownloadSettingsOptionCallback callback;
    /**
     * Changes on every click. If it starts as null, or as a code no option has, no row is checked,
     * because equals against it is false for every option.
     */
    private String selectedCode;

    public QualityAdapter(List<QualityOption> options, String selectedCode, DownloadSettingsOptionCallback callback) {
        this.options = options;
        this.selectedCode = selectedCode;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        return new ViewHolder((CheckedTextView) view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final QualityOption option = options.get(position);
        holder.text.setText(option.labelRes);
        // An exact, case-sensitive match. For example, selectedCode "high" checks only the HIGH
        // row.
        holder.text.setChecked(option.code.equals(selectedCode));
        holder.text.setOnClickListener(v -> {
            selectedCode = option.code;
            // Redrawing all rows is what unchecks the previously selected row. The callback runs
            // after the state has already changed.
            notifyDataSetChanged();
            callback.onOptionSelected(option);
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final CheckedTextView text;

        ViewHolder(CheckedTextView text) {
            super(text);
            this.text = text;
        }
    }
}
