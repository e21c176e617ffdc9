/*
 * Binds a ChannelItem to a channel card made of a thumbnail image, a lock logo, an included
 * view-more overlay, and tap and long-press handlers. A caller hands over the model through
 * setVariable or setChannel, which set bit 0 of dirtyFlags and request a rebind. executeBindings
 * later takes a snapshot of the flags under the object lock and clears them, pushes the model's
 * values onto the views, and then runs the included overlay binding. A tap on the card goes
 * through the listener built in the constructor into _internalCallbackOnClick, which reads the
 * model at click time.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import tv.molotov.android.libs.design_system.generated.callback.OnClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import unnamed.BR;
import unnamed.ChannelItem;
import unnamed.ImageLoadingBindings;
import unnamed.R;
import unnamed.ViewMoreUiModel;
import unnamed.DesignSystemBindingAdapters;
import unnamed.ViewVisibilityBindings;

public class ItemChannelBindingImpl extends ItemChannelBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are eight binding slots, indices 0 to 7. The overlay layout is included inside
        // slot 2 (mainLayout), and its binding lands in slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(2, new String[]{"layout_poster_overlays_view_more"}, new int[]{5}, new int[]{R.layout.layout_poster_overlays_view_more});
        // The two guidelines are found by id rather than by binding tag and go into slots 6 and 7,
        // which matches the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.firstGuideline, 6);
        sViewsWithIds.put(R.id.secondGuideline, 7);
    }

    @Nullable
    private final LayoutPosterOverlaysViewMoreBinding overlaysViewMoreBinding;
    @NonNull
    private final ConstraintLayout contentLayout;
    @NonNull
    private final ConstraintLayout mainLayout;
    @Nullable
    private final View.OnClickListener mCallback1;

    // bit 0 (0x1L): model, bit 1 (0x2L): bindings that depend on no variable
    private long dirtyFlags = -1L;

    public ItemChannelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns the eight-slot array that the private
        // constructor unpacks by index. The count of 8 must match sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemChannelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local observable fields are registered, so onFieldChange always returns false and
        // only setChannel or invalidateAll can trigger a rebind.
        super(bindingComponent, root, 0
                , (CardView) bindings[1]
                , (Guideline) bindings[7]
                , (Guideline) bindings[6]
                , (ImageView) bindings[4]
                , (ImageView) bindings[3]
        );
        // Clears the markers that mapBindings used to locate each view.
        this.card.setTag(null);
        this.logo.setTag(null);
        this.thumbnail.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.mainLayout = (ConstraintLayout) bindings[2];
        this.mainLayout.setTag(null);
        this.overlaysViewMoreBinding = (LayoutPosterOverlaysViewMoreBinding) bindings[5];
        // Attaches the overlay binding as a child of this one, so a rebind request from the
        // overlay is routed through this binding.
        setContainedBinding(this.overlaysViewMoreBinding);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // This must come last, after every view field is assigned, because it touches
        // overlaysViewMoreBinding and requests a rebind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own flags under the lock first. The child's state is checked outside the
        // lock, so a dirty overlay on its own also reports true.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (overlaysViewMoreBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 1 is set here. Example: after this, dirtyFlags is 2; both 2 & 0x3 and 2 &
            // 0x2 are nonzero, so the model values, the tap listener and the focus-scale setup are
            // all reapplied.
            dirtyFlags = 2;
        }
        // Cascades to the overlay so that its own bindings are redone on the next pass.
        overlaysViewMoreBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.uim (the id that the list adapters' holder sets) is accepted. Any other id returns
        // false and leaves the model untouched.
        if (BR.uim == variableId) {
            setChannel((ChannelItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setChannel(@Nullable ChannelItem Model) {
        // The field is written before the flag is set, so a pass that sees bit 0 also sees this
        // model. A null model is accepted, and the views then fall back to null values and a
        // hidden logo.
        this.model = Model;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included overlay uses the same lifecycle.
        overlaysViewMoreBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String ModelItemChannelName = null;
        boolean LogoVisible = false;
        String ModelItemChannelLogoSrc = null;
        ViewMoreUiModel ModelItemChannelOverlays = null;
        Function0<Unit> ModelItemChannelLongClick = null;
        // Taking the snapshot and clearing it under the lock means a change that arrives during
        // this pass sets fresh bits and leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ChannelItem Model = this.model;
        // With a null model every value keeps its default: null name, logo, overlays and
        // long-click, and the logo (the lock mark) hidden.
        if ((dirtyFlags & 0x3L) != 0) {
            if (Model != null) {
                ModelItemChannelName = Model.getName();
                ModelItemChannelLogoSrc = Model.getImageUrl();
                ModelItemChannelOverlays = Model.getViewMoreUiModel();
                LogoVisible = Model.isLocked();
                ModelItemChannelLongClick = Model.getOnLongClickAction();
            }
        }
        // Bit 1 is set only by invalidateAll. The tap listener and focus scale are therefore
        // installed once per full invalidation, not on every setChannel.
        if ((dirtyFlags & 0x2L) != 0) {
            this.card.setOnClickListener(mCallback1);
            DesignSystemBindingAdapters.bindFocusScale(this.contentLayout, true, 1.100000f, null, null, false);
        }
        // This runs on every model change, including a change to null, so the values computed
        // above are pushed each time, defaults included.
        if ((dirtyFlags & 0x3L) != 0) {
            DesignSystemBindingAdapters.bindOnLongClick(this.card, ModelItemChannelLongClick);
            ViewVisibilityBindings.bindVisible(this.logo, LogoVisible);
            ImageLoadingBindings.loadImage(this.thumbnail, ModelItemChannelLogoSrc, false, null, null, 0.0f, null);
            this.overlaysViewMoreBinding.setItem(ModelItemChannelOverlays);
            if (getBuildSdkInt() >= 4) {
                // The thumbnail's image comes from getImageUrl, while its content description
                // comes from the channel name.
                this.thumbnail.setContentDescription(ModelItemChannelName);
            }
        }
        // This runs after setItem above, so the overlay applies the new ViewMoreUiModel in this
        // same pass.
        executeBindingsOn(overlaysViewMoreBinding);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // model != null
        boolean Modelnull = false;
        // model
        ChannelItem Model = this.model;
        // model.onClickAction != null
        boolean ModelonShortClicknull = false;
        // model.onClickAction
        Function0<Unit> ModelOnShortClick = null;


        // Reads the model at click time, not at bind time. A null model or a null onClickAction
        // makes the click do nothing.
        Modelnull = (Model) != (null);
        if (Modelnull) {


            ModelOnShortClick = Model.getOnClickAction();

            ModelonShortClicknull = (ModelOnShortClick) != (null);
            if (ModelonShortClicknull) {


                ModelOnShortClick.invoke();
            }
        }
    }
}
