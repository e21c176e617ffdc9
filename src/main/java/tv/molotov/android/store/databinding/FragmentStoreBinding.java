/*
 * Shows a store section with a swipeable page per option and the details of the page shown.
 * executeBindings observes the view model's section LiveData and details LiveData as fields 0 and
 * 1. It sets the section title, refills the private page adapter with the section's items, and
 * sets the details title and picture. The constructor attaches the adapter and a page change
 * callback that reports each selected position to the view model. A single dirty flag, set by
 * setViewModel, invalidateAll and onFieldChange, marks pending work.
 */
package tv.molotov.android.store.databinding;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import java.util.ArrayList;
import java.util.List;
import tv.molotov.android.store.presentation.StoreViewModel;
import tv.molotov.android.store.presentation.uimodel.StoreDetailsUiModel;
import tv.molotov.android.store.presentation.uimodel.StoreItemUiModel;
import tv.molotov.android.store.presentation.uimodel.StoreSectionUiModel;
import unnamed.ImageLoadingBindings;
import unnamed.R;

/**
 * The binding of layout/fragment_store.xml: the section's title, a page per option (its label; a
 * click resolves it) and the shown page's details (title and picture); a page change is handed to
 * the view model. The data-binding tools' output for this layout is in no file; this is it,
 * written by hand.
 */
public class FragmentStoreBinding extends ViewDataBinding {

    @NonNull
    public final TextView storeTitle;

    @NonNull
    public final ViewPager2 storePager;

    @NonNull
    public final TextView storeDetailsTitle;

    @NonNull
    public final ImageView storeDetailsImage;

    @Nullable
    protected StoreViewModel mViewModel;

    /**
     * The binding owns its adapter for its whole life, so pages survive a change of view model and
     * only their items are replaced.
     */
    private final PageAdapter adapter = new PageAdapter();

    private boolean dirty = true;

    protected FragmentStoreBinding(@NonNull View root, @NonNull TextView storeTitle, @NonNull ViewPager2 storePager,
            @NonNull TextView storeDetailsTitle, @NonNull ImageView storeDetailsImage) {
        // The count 2 reserves the observed field ids 0 and 1 that executeBindings uses for the
        // section and the details.
        super(null, root, 2);
        this.storeTitle = storeTitle;
        this.storePager = storePager;
        this.storeDetailsTitle = storeDetailsTitle;
        this.storeDetailsImage = storeDetailsImage;
        // The adapter is attached before any binding, so the pager starts with no pages until the
        // first pass submits items.
        storePager.setAdapter(adapter);
        storePager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // A page selected before a view model is set is not reported, and the view model
                // is not told of it later.
                if (mViewModel != null) {
                    mViewModel.getOnPageSelected().invoke(position);
                }
            }
        });
    }

    public void setViewModel(@Nullable StoreViewModel viewModel) {
        mViewModel = viewModel;
        // A new view model marks the whole binding dirty, so its LiveData are registered on the
        // next pass.
        invalidateAll();
    }

    @Nullable
    public StoreViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public void invalidateAll() {
        // The flag is guarded by the instance lock because rebind requests may come from other
        // threads.
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof StoreViewModel) {
            setViewModel((StoreViewModel) variable);
            return true;
        }
        return false;
    }

    /**
     * Either observed LiveData emitting only sets the flag, and executeBindings then rebinds
     * everything.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The pages or the details changed: bind again.
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the values are read, so an emission during the pass schedules another
            // bind.
            dirty = false;
        }
        LiveData<StoreSectionUiModel> uim = mViewModel != null ? mViewModel.getUim() : null;
        LiveData<StoreDetailsUiModel> detailsUim = mViewModel != null ? mViewModel.getDetailsUim() : null;
        // Registering on every pass follows the current view model; null LiveData drop the old
        // observers.
        updateLiveDataRegistration(0, uim);
        updateLiveDataRegistration(1, detailsUim);
        StoreSectionUiModel section = uim != null ? uim.getValue() : null;
        StoreDetailsUiModel details = detailsUim != null ? detailsUim.getValue() : null;
        storeTitle.setText(section != null ? section.getTitle() : null);
        // Every pass refills the adapter, even when only the details changed; a missing section
        // submits null, which empties the pager.
        adapter.submit(section != null ? section.getItems() : null);
        storeDetailsTitle.setText(details != null ? details.getTitle() : null);
        // A null url is passed when there are no details.
        ImageLoadingBindings.loadImage(storeDetailsImage, details != null ? details.getImageUrl() : null,
                false, null, null, 0.0f, null);
    }

    @NonNull
    public static FragmentStoreBinding bind(@NonNull View view) {
        return new FragmentStoreBinding(view, view.findViewById(R.id.store_title), view.findViewById(R.id.store_pager),
                view.findViewById(R.id.store_details_title), view.findViewById(R.id.store_details_image));
    }

    /** A page per option: its label, which resolves the option when clicked. */
    private static final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The adapter keeps its own list, so later changes to a submitted list do not reach the
         * pager until the next submit.
         */
        private final List<StoreItemUiModel> items = new ArrayList<>();

        void submit(@Nullable List<StoreItemUiModel> newItems) {
            // Clearing before adding replaces the pages instead of appending to them.
            items.clear();
            if (newItems != null) {
                items.addAll(newItems);
            }
            // A full refresh rebinds every page, so a page's label and click action always follow
            // the latest items.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each page is a plain centred TextView filling the pager, since ViewPager2 requires
            // pages to match its size.
            TextView label = new TextView(parent.getContext());
            label.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            label.setGravity(Gravity.CENTER);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to
            // hold the label.
            return new RecyclerView.ViewHolder(label) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            StoreItemUiModel item = items.get(position);
            ((TextView) holder.itemView).setText(item.getLabel());
            // The listener is set again on every bind, so a recycled page invokes the action of
            // the item it now shows.
            holder.itemView.setOnClickListener(v -> item.getOnClick().invoke());
        }

        @Override
        public int getItemCount() {
            // The page count follows the last submitted list; a null or empty section gives zero
            // pages.
            return items.size();
        }
    }
}
