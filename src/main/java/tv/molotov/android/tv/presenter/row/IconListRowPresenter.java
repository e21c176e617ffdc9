/*
 * List rows for icon items, drawn without shadows; whenever a row's selection level changes, the
 * row's header view is set to GONE, and nothing here ever makes it visible again.
 */
package tv.molotov.android.tv.presenter.row;

import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.RowHeaderPresenter;
import androidx.leanback.widget.RowPresenter;
import android.view.View;

public class IconListRowPresenter extends ListRowPresenter {

	public IconListRowPresenter() {
		super();
		setShadowEnabled(false);
	}

	@Override
	protected void onSelectLevelChanged(RowPresenter.ViewHolder vh) {
		final RowHeaderPresenter.ViewHolder viewHolder = vh.getHeaderViewHolder();
		final View view = viewHolder.view;
		view.setVisibility(View.GONE);
	}
}
