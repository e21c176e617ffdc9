package unnamed;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import java.util.HashMap;
import java.util.Map;

import tv.molotov.android.component.tv.row.ItemType;
import tv.molotov.model.TileWrapperTv;

/**
 * The presenters of a grid of tiles (BaseGridFragment): each tile is shown by the presenter of its
 * item type, one presenter a type, built the first time the type shows up.
 */
public class GridPresenterSelector extends PresenterSelector {
    private final Map<ItemType, Presenter> presenters = new HashMap<>();

    @Override
    public Presenter getPresenter(Object item) {
        final TileWrapperTv wrapper = (TileWrapperTv) item;
        Presenter presenter = presenters.get(wrapper.getItemType());
        if (presenter == null) {
            presenter = wrapper.computeItemPresenter(wrapper.getSection());
            presenters.put(wrapper.getItemType(), presenter);
        }
        return presenter;
    }

    @Override
    public Presenter[] getPresenters() {
        return presenters.values().toArray(new Presenter[0]);
    }
}
