/*
 * Fills one live channel row from a LiveSection. setItem stores the section, marks bit 0 and
 * requests a rebind; executeBindings then reads the poster and the live item's texts, icons and
 * action presence into the views, and runs the included poster binding. Three click callbacks,
 * created once, reach _internalCallbackOnClick with source ids 1 to 3 and call the item's
 * recommend, record or play action as read at click time. No fields are observed, so a changed
 * item shows only after setItem runs again.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import tv.molotov.android.libs.design_system.generated.callback.OnClickListener;
import tv.molotov.designSystem.poster.PosterUiModel;
import unnamed.BR;
import unnamed.CarouselSection;
import unnamed.LiveUiModel;
import unnamed.R;

/**
 * Binding of item_channel_live for the built LiveUiModel (the listed ItemChannelLiveBindingImpl is
 * another version's): the section's poster, the programme's title and the poster's description, the
 * recommend button (in the catch-up button's place) and the record button (in the live button's
 * place), each with its icon and text and shown only with its action, and the play button.
 */
public class ItemChannelLiveItemBindingImpl extends ItemChannelLiveBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots hold the mapped views; the included item_poster layout, inside the view at
        // slot 0, is bound into slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"item_poster"}, new int[]{6}, new int[]{R.layout.item_poster});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final TextView titleView;
    /**
     * Listeners 1, 2 and 3 serve the catch-up, live and play buttons, and all three share one
     * dispatch method through their source id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    // bit 0 (0x1L): item, bit 1 (0x2L): bindings that depend on no variable
    private long mDirtyFlags = -1L;

    public ItemChannelLiveItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills the seven slots from the binding tags,
        // including the included poster binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemChannelLiveItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields; the null fills a view slot that this layout does
        // not provide.
        super(bindingComponent, root, 0
            , (FloatingActionButton) bindings[5]
            , (ItemPosterBinding) bindings[6]
            , null
            , (MaterialButton) bindings[3]
            , (MaterialButton) bindings[4]
            , (TextView) bindings[2]
        );
        this.playButton.setTag(null);
        setContainedBinding(this.posterBinding);
        this.catchupButton.setTag(null);
        this.liveButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.descriptionView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 1 is set, yet every block of executeBindings runs because the item
                // blocks test 0x3, so this rebinds the item and reattaches the listeners.
                mDirtyFlags = 0x2L;
        }
        // The poster binding is invalidated too, so its views are rewritten in the same pass.
        posterBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (posterBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.uim == variableId) {
            // Only BR.uim is accepted, and its value is cast to LiveSection; any other id returns
            // false.
            setItem((CarouselSection.GenericSection.LiveSection) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable CarouselSection.GenericSection.LiveSection Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0 alone redoes the item's texts, icons and visibility but leaves the click
            // listeners alone; they need no rebinding because they read the item at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.uim);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        posterBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setItem during this pass sets new
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CarouselSection.GenericSection.LiveSection item = mItem;
        Context context = getRoot().getContext();
        PosterUiModel.DefaultPosterUiModel itemPoster = null;
        LiveUiModel itemItem = null;
        String itemItemTitle = null;
        String itemPosterDescription = null;
        String itemItemRecommendedText = null;
        Drawable itemItemRecommendedIcon = null;
        String itemItemRecordedText = null;
        Drawable itemItemRecordedIcon = null;
        // GONE by default, so a null section or item hides both action buttons.
        int itemItemOnRecommendActionVisibility = View.GONE;
        int itemItemOnRecordActionVisibility = View.GONE;

        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.poster, item.item
                    itemPoster = item.getPoster();
                    itemItem = item.getItem();
                }
                if (itemPoster != null) {
                    itemPosterDescription = itemPoster.getDescription();
                }
                if (itemItem != null) {
                    itemItemTitle = itemItem.getTitle();
                    itemItemRecommendedText = itemItem.getRecommendedText(context);
                    itemItemRecommendedIcon = itemItem.getRecommendedIcon(context);
                    itemItemRecordedText = itemItem.getRecordedText(context);
                    itemItemRecordedIcon = itemItem.getRecordedIcon(context);
                    // A button is visible only when its action exists; for example, a null record
                    // action hides the live button.
                    itemItemOnRecommendActionVisibility = itemItem.getOnRecommendAction() != null ? View.VISIBLE : View.GONE;
                    itemItemOnRecordActionVisibility = itemItem.getOnRecordAction() != null ? View.VISIBLE : View.GONE;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // This block runs even for a null item, so every view then gets null or GONE values.
            this.posterBinding.setPosterModel(itemPoster);
            TextViewBindingAdapter.setText(this.titleView, itemItemTitle);
            TextViewBindingAdapter.setText(this.descriptionView, itemPosterDescription);
            TextViewBindingAdapter.setText(this.catchupButton, itemItemRecommendedText);
            this.catchupButton.setIcon(itemItemRecommendedIcon);
            this.catchupButton.setVisibility(itemItemOnRecommendActionVisibility);
            TextViewBindingAdapter.setText(this.liveButton, itemItemRecordedText);
            this.liveButton.setIcon(itemItemRecordedIcon);
            this.liveButton.setVisibility(itemItemOnRecordActionVisibility);
        }
        // Listeners are attached only when bit 1 is set, that is after invalidateAll; they stay
        // attached across later setItem calls.
        if ((dirtyFlags & 0x2L) != 0) {

            this.catchupButton.setOnClickListener(mCallback1);
            this.liveButton.setOnClickListener(mCallback2);
            this.playButton.setOnClickListener(mCallback3);
        }
        // The poster binding's pending work runs on every pass, after its model has been set
        // above.
        executeBindingsOn(posterBinding);
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // The item is read when the click happens, so the action belongs to the section bound at
        // that moment.
        CarouselSection.GenericSection.LiveSection item = mItem;
        LiveUiModel itemItem = item != null ? item.getItem() : null;
        // Without a section or a live item, a click does nothing.
        if (itemItem == null) {
            return;
        }
        switch(sourceId) {
            case 1: {
                // item.item.onRecommendAction(!item.item.isRecommended, context)
                Function2<Boolean, Context, Unit> onRecommendAction = itemItem.getOnRecommendAction();
                if (onRecommendAction != null) {
                    // Passes the opposite of the current state in order to toggle it: an item with
                    // isRecommended true calls the action with false and the clicked view's
                    // context.
                    onRecommendAction.invoke(!itemItem.isRecommended(), callbackArg_0.getContext());
                }
                break;
            }
            case 2: {
                // item.item.onRecordAction(!item.item.isRecorded, context)
                Function2<Boolean, Context, Unit> onRecordAction = itemItem.getOnRecordAction();
                if (onRecordAction != null) {
                    // Recording toggles the same way: isRecorded false leads to a call with true.
                    onRecordAction.invoke(!itemItem.isRecorded(), callbackArg_0.getContext());
                }
                break;
            }
            case 3: {
                // item.item.onPlayAction()
                Function0<Unit> onPlayAction = itemItem.getOnPlayAction();
                if (onPlayAction != null) {
                    onPlayAction.invoke();
                }
                break;
            }
        }
    }
}
