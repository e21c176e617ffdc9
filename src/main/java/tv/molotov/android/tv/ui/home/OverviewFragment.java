/*
 * Home overview page: a BaseRowsFragment that takes its title from the overview menu string,
 * reports NavPage.HOME as its tracking page, and loads its rows through the API's full home
 * sections call.
 */
package tv.molotov.android.tv.ui.home;

import android.content.res.Resources;

import retrofit2.Call;

import tv.molotov.android.App;
import tv.molotov.android.navigation.NavPage;
import tv.molotov.android.tv.R;
import tv.molotov.android.tv.component.BaseRowsFragment;
import tv.molotov.model.container.SectionMapResponse;

public class OverviewFragment extends BaseRowsFragment {

	@Override
	protected NavPage getTrackingPage() {
		return NavPage.HOME;
	}

    @Override
    public String getTitle(Resources res) {
        return res.getString(R.string.menu_overview);
    }

    @Override
    protected Call<SectionMapResponse> request() {
        return App.getApi(getActivity()).getFullHomeSections();
    }
}
