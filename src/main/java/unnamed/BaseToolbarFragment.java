package unnamed;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

/**
 * A screen fragment that holds its own toolbar: the up arrow leaves the screen, the toolbar's menu
 * items go to onOptionsItemSelected. Subclasses hand the toolbar over once their view is inflated.
 */
public abstract class BaseToolbarFragment extends Fragment {

    @Nullable
    private Toolbar toolbar;

    @Nullable
    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setToolbar(@Nullable Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Nullable
    public View getToolbarView() {
        return toolbar;
    }

    /** Sets the toolbar up once it is held; without one, nothing happens. */
    protected void setupToolbar() {
        if (toolbar != null) {
            setupNavigation(toolbar);
            setupMenu(toolbar);
        }
    }

    protected void setupNavigation(Toolbar toolbar) {
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
    }

    protected void setupMenu(Toolbar toolbar) {
        toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected);
    }
}
