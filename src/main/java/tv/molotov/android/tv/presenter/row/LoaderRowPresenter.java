/*
 * Shows a loading row by inflating row_loader. On bind it stretches the row's parent container to
 * full width and, on API 23 and above, clears that container's foreground, then runs the standard
 * row binding.
 */
package tv.molotov.android.tv.presenter.row;

import android.annotation.TargetApi;
import android.os.Build;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tv.molotov.android.tv.R;

public class LoaderRowPresenter extends RowPresenter {

	@Override
	protected ViewHolder createRowViewHolder(ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view = inflater.inflate(R.layout.row_loader, parent, false);
		return new ViewHolder(view);
	}

	@Override
	protected void onBindRowViewHolder(ViewHolder vh, Object item) {
		// Works on the parent container, not the row view, so the row view must already be
		// attached to a parent when it is bound.
		View view = (View) vh.view.getParent();
		view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		// View.setForeground is only available on every view type from API 23, so older devices
		// keep the container's foreground.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			removeForeground(view);
		}
		super.onBindRowViewHolder(vh, item);
	}

	@TargetApi(Build.VERSION_CODES.M)
	private void removeForeground(View view) {
		view.setForeground(null);
	}

	@SuppressWarnings("UnusedDeclaration")
	public static final class SelectorKey extends Row {}
}
