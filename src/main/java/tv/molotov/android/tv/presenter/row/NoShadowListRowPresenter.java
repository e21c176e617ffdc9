/*
 * Selection changes are handled without calling the base implementation, so only the header's
 * select level is updated. When the select effect is disabled, nothing changes at all.
 */
package tv.molotov.android.tv.presenter.row;

import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.RowHeaderPresenter;
import androidx.leanback.widget.RowPresenter;

/**
 * ListRowPresenter without shadow.
 */
public class NoShadowListRowPresenter extends ListRowPresenter {

	public NoShadowListRowPresenter() {
		super();
		setShadowEnabled(false);
	}

	@Override
	protected void onSelectLevelChanged(final RowPresenter.ViewHolder vh) {
		// Only update when the select effect is enabled
		if (!getSelectEffectEnabled()) {
			return;
		}

		// Header
		final RowHeaderPresenter.ViewHolder headerViewHolder = vh.getHeaderViewHolder();
		// Rows can have no header view holder, and then there is nothing to update.
		if (headerViewHolder != null) {
			getHeaderPresenter().setSelectLevel(headerViewHolder, vh.getSelectLevel());
		}
	}

}
