/*
 * Binds the program details view model to the fragment's views by observing two LiveData objects,
 * one for loading and one for the UI state. Each change sets a bit in dirtyFlags and requests a
 * rebind, and executeBindings then reads and clears those bits under the lock and updates only the
 * views whose inputs changed. Click and pull-to-refresh events come back through numbered listener
 * objects into the two callback methods, which call the view model or the UI state's callbacks.
 * The included poster overlays binding receives forwarded invalidation, the lifecycle owner,
 * pending checks and execution.
 */
package tv.molotov.android.programdetails.databinding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import tv.molotov.android.libs.design_system.databinding.LayoutPosterOverlaysBinding;
import tv.molotov.android.programdetails.ProgramDetailsViewModel;
import tv.molotov.android.programdetails.generated.callback.OnClickListener;
import tv.molotov.android.programdetails.generated.callback.OnRefreshListener;
import tv.molotov.designSystem.poster.PosterUiModel;

import unnamed.ValueCallback;
import unnamed.PosterBindingAdapter;
import unnamed.BindingIds;
import unnamed.CommonViewIds;
import kotlin.Unit;
import unnamed.ViewIds;
import unnamed.ProgramDetailsUiState;
import kotlin.jvm.functions.Function0;

public class FragmentProgramDetailsBindingImpl extends FragmentProgramDetailsBinding implements OnClickListener.Listener, OnRefreshListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    // Bits: 1 loading state, 2 ui state, 4 view model, 8 one-time listener setup
    private long dirtyFlags = -1L;
    @NonNull
    private final SwipeRefreshLayout refreshLayout;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Binding of the included poster overlays layout, taken from slot 8 of the mapped views.
     */
    @Nullable
    private final LayoutPosterOverlaysBinding posterOverlays;
    @Nullable
    private final View.OnClickListener primaryClickListener;
    @Nullable
    private final View.OnClickListener secondaryClickListener;
    @Nullable
    private final SwipeRefreshLayout.OnRefreshListener refreshListener;

    public FragmentProgramDetailsBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // mapBindings walks the view tree into an array of 11 entries, using includedLayouts for
        // the include at slot 8 and viewIdMap for the toolbar and poster card, which are found by
        // id.
        this(component, view, ViewDataBinding.mapBindings(component, view, 11, includedLayouts, viewIdMap));
    }

    private FragmentProgramDetailsBindingImpl(DataBindingComponent component, View view, Object[] views) {
        // Array slots follow the layout, for example slot 6 is the favorite button and slot 5 the
        // watch button; the 2 reserves two observable slots in the base class.
        super(component, view, 2, (MaterialButton)views[6], (MaterialButton)views[5], (TextView)views[7], (CardView)views[10], (ImageView)views[1], (TextView)views[4], (TextView)views[3], (Toolbar)views[9]);
        this.refreshLayout = (SwipeRefreshLayout)views[0];
        // Clearing each tag removes the marker mapBindings matched on, so it does not stay on the
        // view.
        this.refreshLayout.setTag(null);
        this.rootLayout = (ConstraintLayout)views[2];
        this.rootLayout.setTag(null);
        this.posterOverlays = (LayoutPosterOverlaysBinding)views[8];
        this.setContainedBinding(this.posterOverlays);
        this.favoriteButton.setTag(null);
        this.watchButton.setTag(null);
        this.titleText.setTag(null);
        this.posterImage.setTag(null);
        this.badgeText.setTag(null);
        this.descriptionText.setTag(null);
        // Ties this binding to the root view so a later bind on that view finds the same binding.
        this.setRootTag(view);
        // Ids 2 and 3 let the single _internalCallbackOnClick method tell the watch and favorite
        // buttons apart; the refresh listener gets id 1.
        this.primaryClickListener = new OnClickListener(this, 2);
        this.secondaryClickListener = new OnClickListener(this, 3);
        this.refreshListener = new OnRefreshListener(this, 1);
        // Sets the listener-setup bit so the first executeBindings attaches the three listeners.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        ProgramDetailsViewModel viewModel;
        String description;
        boolean selected;
        PosterUiModel posterUiModel;
        String posterUrl;
        SpannableString badge;
        String title;
        long dirtyFlag;
        synchronized (this) {
            // Flags are read and cleared together under the lock, so a change flagged on another
            // thread during this pass is kept for the next one rather than lost.
            dirtyFlag = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        viewModel = this.viewModel;
        posterUrl = null;
        posterUiModel = null;
        title = null;
        description = null;
        selected = false;
        badge = null;
        boolean isRefreshing = false;
        int badgeVisibility = 0;
        // 15 covers all four bits; the inner checks use 13 (loading, view model, setup) and 14 (UI
        // state, view model, setup). For example a loading change sets only bit 1: 1 & 13 is 1, so
        // the refresh state is read again, while 1 & 14 is 0, so the UI state views are left
        // alone.
        if ((dirtyFlag & 15L) != 0L) {
            if ((dirtyFlag & 13L) != 0L) {
                LiveData<Boolean> isLoading = viewModel != null ? viewModel.getLoading() : null;
                // Registering in slot 0 moves observation to the current view model's LiveData, or
                // drops it when there is none; changes here arrive in onFieldChange as local field
                // 0.
                this.updateLiveDataRegistration(0, isLoading);
                // A null LiveData or a null value unboxes to false, so the refresh spinner is
                // hidden until loading is known.
                isRefreshing = ViewDataBinding.safeUnbox(isLoading == null ? null : isLoading.getValue());
            }
            if ((dirtyFlag & 14L) != 0L) {
                LiveData<ProgramDetailsUiState> programData = viewModel != null ? viewModel.getUim() : null;
                this.updateLiveDataRegistration(1, programData);
                ProgramDetailsUiState programUi = programData == null ? null : programData.getValue();
                // With no view model or no value yet the defaults above are kept, so the texts
                // become null, the favorite button is unselected and the badge visibility is 0,
                // which is View.VISIBLE.
                if (programUi != null) {
                    title = programUi.getTitle();
                    posterUiModel = programUi.getPosterUiModel();
                    posterUrl = programUi.getPosterUrl();
                    badge = programUi.getBadge();
                    badgeVisibility = programUi.getBadgeVisibility();
                    description = programUi.getDescription();
                    selected = programUi.isFavorite();
                }
            }
        }
        // Bit 8 is set only by invalidateAll, so the listeners are attached on a full invalidation
        // rather than on every data change.
        if ((dirtyFlag & 8L) != 0L) {
            this.refreshLayout.setOnRefreshListener(this.refreshListener);
            this.favoriteButton.setOnClickListener(this.secondaryClickListener);
            this.watchButton.setOnClickListener(this.primaryClickListener);
        }
        if ((dirtyFlag & 13L) != 0L) {
            this.refreshLayout.setRefreshing(isRefreshing);
        }
        if ((dirtyFlag & 14L) != 0L) {
            this.posterOverlays.setPosterUiModel(posterUiModel);
            this.favoriteButton.setSelected(selected);
            TextViewBindingAdapter.setText(this.titleText, title);
            PosterBindingAdapter.loadImage(this.posterImage, posterUrl, false, null, Boolean.TRUE, 0.0f, null);
            TextViewBindingAdapter.setText(this.badgeText, badge);
            this.badgeText.setVisibility(badgeVisibility);
            TextViewBindingAdapter.setText(this.descriptionText, description);
        }
        // Runs the included overlays binding after its poster model was set above, so it shows the
        // new model in the same pass.
        ViewDataBinding.executeBindingsOn(this.posterOverlays);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) return true;
        }
        // Also reports pending work when only the included overlays binding has some.
        if (!this.posterOverlays.hasPendingBindings()) return false;
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping bits 1 and 2; with bit 8 set, both masks 13 and 14
            // still match, so every view is refreshed from the current view model.
            this.dirtyFlags = 8L;
        }
        this.posterOverlays.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Local field 0 is the loading LiveData and 1 the UI state LiveData, matching the slots
        // given to updateLiveDataRegistration; case 0 leaves the switch to reach the loading
        // handler below it.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 1: {
                return this.onProgramDataChanged((LiveData)object, fieldId);
            }
            case 0: 
        }
        return this.onIsLoadingChanged((LiveData)object, fieldId);
    }

    private boolean onIsLoadingChanged(LiveData<Boolean> liveData, int fieldId) {
        // Only a whole-object change (BindingIds._all) marks the binding dirty; any other field id
        // returns false, so no rebind is requested.
        if (fieldId != BindingIds._all) return false;
        synchronized (this) {
            this.dirtyFlags |= 1L;
            return true;
        }
    }

    private boolean onProgramDataChanged(LiveData<ProgramDetailsUiState> liveData, int fieldId) {
        if (fieldId != BindingIds._all) return false;
        synchronized (this) {
            this.dirtyFlags |= 2L;
            return true;
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner to the included binding too, so its LiveData observation follows the
        // same lifecycle.
        this.posterOverlays.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable other than viewModel returns false, telling the caller it was not accepted.
        if (BindingIds.viewModel != variableId) return false;
        this.setViewModel((ProgramDetailsViewModel)variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable ProgramDetailsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 matches both masks 13 and 14, so a new view model re-registers both LiveData
            // objects and refreshes every bound view.
            this.dirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    // Function0 ids: 2 watch button, 3 favorite button
    @Override
    public final void _internalCallbackOnClick(int callbackId, View view) {
        Function0<Unit> callback;
        Unit unit;
        switch (callbackId) {
            default: {
                break;
            }
            // Passes the favorite state held before this click to the callback; a null anywhere
            // along the chain from view model to callback makes the click do nothing.
            case 3: {
                ProgramDetailsViewModel viewModel = this.viewModel;
                boolean notNull = viewModel != null;
                if (!notNull) return;
                LiveData<ProgramDetailsUiState> liveData = viewModel.getUim();
                notNull = liveData != null;
                if (!notNull) return;
                ProgramDetailsUiState programDetailsUiState = liveData.getValue();
                notNull = programDetailsUiState != null;
                if (!notNull) return;
                ValueCallback<Boolean, Unit> favoriteCallback = programDetailsUiState.getOnFavoriteClick();
                notNull = favoriteCallback != null;
                if (!notNull) return;
                unit = favoriteCallback.invoke(programDetailsUiState.isFavorite());
                return;
            }
            // The watch callback takes no argument; as in the favorite case, a missing view model,
            // LiveData, state or callback ends the click silently.
            case 2: {
                ProgramDetailsViewModel viewModel = this.viewModel;
                boolean notNull = viewModel != null;
                if (!notNull) return;
                LiveData<ProgramDetailsUiState> liveData = viewModel.getUim();
                notNull = liveData != null;
                if (!notNull) return;
                ProgramDetailsUiState programDetailsUiState = liveData.getValue();
                notNull = programDetailsUiState != null;
                if (!notNull) return;
                callback = programDetailsUiState.getOnWatchClick();
                notNull = callback != null;
                if (!notNull) return;
                unit = callback.invoke();
                return;
            }
        }
    }

    @Override
    public final void _internalCallbackOnRefresh(int callbackId) {
        boolean notNull;
        // The callback id is not checked because only one refresh listener exists; with no view
        // model the pull does nothing.
        ProgramDetailsViewModel viewModel = this.viewModel;
        notNull = viewModel != null;
        if (!notNull) return;
        viewModel.refresh();
    }

    static {
        viewIdMap = new SparseIntArray();
        // The toolbar and poster card are found by view id and stored at slots 9 and 10.
        viewIdMap.put(ViewIds.toolbar, 9);
        viewIdMap.put(ViewIds.poster_card, 10);
    }

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(11);
        // The view at slot 2, the constraint layout, holds an include of layout_poster_overlays
        // whose binding goes into slot 8.
        includedLayouts.setIncludes(2, new String[]{"layout_poster_overlays"}, new int[]{8}, new int[]{CommonViewIds.layout_poster_overlays});
    }
}
