/*
 * Shows the live channels as a poster grid in the GridFragment flow, loaded by the home live API
 * call and tracked as the CHANNELS page. Push updates follow the view's lifetime: initPusher runs
 * once the view exists, and releasePusher runs before the base view teardown. stackEvent queues
 * incoming tile events in pendingEvents. Clicking a tile opens its detail screen, with the poster
 * as the shared transition element.
 */
package tv.molotov.android.tv.ui.home;

import android.content.res.Resources;
import android.os.Bundle;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import android.view.View;

import retrofit2.Call;

import tv.molotov.android.App;
import tv.molotov.android.navigation.NavPage;
import tv.molotov.android.toolbox.TransitionPair;
import tv.molotov.android.tracking.TrackerHelper;
import tv.molotov.android.tv.R;
import tv.molotov.android.tv.component.GridFragment;
import tv.molotov.android.tv.component.MtvImageCardView;
import tv.molotov.android.tv.presenter.poster.GridPosterPresenter;
import tv.molotov.android.tv.utils.NavigationUtils;
import tv.molotov.model.business.Tile;
import tv.molotov.model.container.SectionContext;
import tv.molotov.model.container.TileSection;
import tv.molotov.model.push.TileEvent;

/**
 * Displays the live channels grid.
 */
public class ChannelsFragment extends GridFragment {
	public static final String TAG = ChannelsFragment.class.getSimpleName();

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		TrackerHelper.screenView(page);
		initPusher();
	}

	@Override
	public void onDestroyView() {
		// Released before the base teardown, mirroring initPusher running after the base setup.
		releasePusher();
		super.onDestroyView();
	}

	@Override
	protected Presenter createPresenter(SectionContext sectionContext) {
		return new GridPosterPresenter(page, sectionContext);
	}

	@Override
	protected NavPage getTrackingPage() {
		return NavPage.CHANNELS;
	}

	@Override
	protected String getTitle(Resources res) {
		return res.getString(R.string.menu_live_channels);
	}

	@Override
	protected Call<TileSection> request() {
		return App.getApi(getActivity()).getHomeLive();
	}

	@Override
	public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
		// The cast requires every cell in this grid to be an MtvImageCardView; its poster image is
		// the view that moves in the transition.
		final MtvImageCardView vh = (MtvImageCardView) itemViewHolder.view;
		final TransitionPair trans = new TransitionPair(vh.ivPoster, "transition_poster");

		NavigationUtils.startDetailActivity(getActivity(), (Tile) item, trans);
	}

	/**
	 * Synchronized on the fragment, so concurrent calls append to pendingEvents one at a time.
	 */
	@Override
	protected synchronized void stackEvent(TileEvent event) {
		String eventType = event.getType();
		for (TileEvent.Target target : event.getTargets()) {
			// Broadcast start events are applied as updates of the existing tiles
			if ("epg.broadcast.start".equals(eventType)) {
				target.setBehavior("update");
			}
		}
		// Events are only queued here and not applied; events of other types keep their targets'
		// behavior unchanged.
		pendingEvents.add(event);
	}
}
