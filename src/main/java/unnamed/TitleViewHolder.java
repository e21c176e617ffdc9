/*
 * RecyclerView holder for a title row: the constructor inflates title_item into parent, and
 * setTitle writes to its titleText view.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class TitleViewHolder extends RecyclerView.ViewHolder {
    /**
     * Field initializers run after super(...) returns, so itemView is already the inflated view
     * here.
     */
    private final TextView title = (TextView) itemView.findViewById(R.id.titleText);

    public TitleViewHolder(ViewGroup parent) {
        super(ViewUtilsKt.inflate(parent, R.layout.title_item));
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }
}
