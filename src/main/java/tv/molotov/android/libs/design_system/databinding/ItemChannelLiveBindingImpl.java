/*
 * Binds a LiveSection to the default live-channel layout: an included poster, a title, a
 * description, a play button, a catch-up button and a live button. setItem stores the section,
 * sets bit 1 and requests a rebind. executeBindings reads the poster and the LiveUiModel once,
 * pushes texts, icons, selected states and click listeners, then executes the poster binding.
 * Poster changes notified as BR._all arrive through onFieldChange and set bit 0. Each click
 * listener carries a source id that _internalCallbackOnClick maps back to a callback on the item
 * as it is at click time.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import tv.molotov.android.libs.design_system.generated.callback.OnClickListener;
import tv.molotov.designSystem.poster.PosterUiModel;

import kotlin.jvm.functions.Function0;
import unnamed.BR;
import unnamed.BiCallback;
import unnamed.CallbackResult;
import unnamed.CarouselSection;
import unnamed.IncludeIds;
import unnamed.LiveUiModel;

public class ItemChannelLiveBindingImpl extends ItemChannelLiveBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are seven slots, 0 to 6. item_poster is included inside slot 0 (the root
        // ConstraintLayout), and its binding lands in slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"item_poster"}, new int[]{6}, new int[]{IncludeIds.item_poster});
        // No lookups by id are used; every view here is found through its binding tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout containerLayout;
    @NonNull
    private final TextView titleView;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    // bit 0 (0x1L): posterBinding, bit 1 (0x2L): item, bit 2 (0x4L): bindings that depend on no variable
    private long dirtyFlags = -1L;

    public ItemChannelLiveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemChannelLiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is registered. Local field 0 is the poster binding, which is why
        // onFieldChange handles only localFieldId 0.
        super(bindingComponent, root, 1
            , (FloatingActionButton) bindings[4]
            , (ItemPosterBinding) bindings[6]
            , null
            , (MaterialButton) bindings[3]
            , (MaterialButton) bindings[2]
            , (TextView) bindings[1]
        );
        // views
        this.playButton.setTag(null);
        // Attaches the poster binding as a child, so its rebind requests are routed through this
        // binding.
        setContainedBinding(this.posterBinding);
        this.catchupButton.setTag(null);
        this.liveButton.setTag(null);
        this.containerLayout = (ConstraintLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.titleView = (TextView) bindings[5];
        this.titleView.setTag(null);
        this.descriptionView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 4);
        mCallback4 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        mCallback1 = new OnClickListener(this, 1);
        // This runs last, after every view field and listener exists, because the rebind it
        // requests uses them.
        invalidateAll();
    }

    private boolean onPosterBindingChanged(ItemPosterBinding PosterBinding, int fieldId) {
        // Only a change notified as BR._all marks bit 0. Any other field id is ignored and
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A dirty poster alone also makes this binding report pending work.
        if (posterBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 2 is set here, but the 0x6 masks still match it. Example: 4 & 0x6 = 4 and 4
            // & 0x4 = 4, so a full invalidation rereads the item values and also installs the
            // playButton and titleView listeners.
            dirtyFlags = 4;
        }
        // Cascades so the poster's own bindings are redone too.
        posterBinding.invalidateAll();
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the only registered local field; any other id returns false.
        switch(localFieldId) {
            case 0 :
                return onPosterBindingChanged((ItemPosterBinding) object, fieldId);
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            if (BR.item == variableId) {
                setItem((CarouselSection.GenericSection.LiveSection) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable CarouselSection.GenericSection.LiveSection Item) {
        // The field is written before bit 1 is set, so the next pass reads this item. Null is
        // allowed and clears the texts, icons and selected states.
        this.mItem = Item;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        posterBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean ItemItemIsSelected = false;
        PosterUiModel.DefaultPosterUiModel Poster = null;
        boolean ItemItemIsChannelFav = false;
        BiCallback<Boolean, Context, CallbackResult> ItemItemOnCatchUp = null;
        BiCallback<Boolean, Context, CallbackResult> ItemItemOnRecord = null;
        Drawable ItemItemCatchUpIcon = null;
        boolean ItemListenerCatchUpnull = false;
        boolean ItemItemOnRecordnull = false;
        LiveUiModel ItemItem = null;
        String ItemPosterPosterRecordMsg = null;
        String ItemItemWatchNowText = null;
        String ItemItemTitle = null;
        String ItemItemCatchUpText = null;
        Drawable ItemItemWatchNowIcon = null;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CarouselSection.GenericSection.LiveSection Item = this.mItem;
        // An item change (bit 1) or a full invalidation (bit 2) rereads every value. Bit 0 alone,
        // from a poster change, skips this block and reaches only executeBindingsOn below.
        if ((dirtyFlags & 0x6L) != 0) {
            if (Item != null) {
                Poster = Item.getPoster();
                ItemItem = Item.getItem();
            }
            // Poster and ItemItem stay null when Item is null, so every value falls back to null
            // or false.
            if (Poster != null) {
                ItemPosterPosterRecordMsg = Poster.getRecordMsg();
            }
            if (ItemItem != null) {
                ItemItemTitle = ItemItem.getTitle();
                // These getters take the root's Context, so texts and icons are resolved again on
                // each pass.
                ItemItemWatchNowText = ItemItem.getWatchNowText(getRoot().getContext());
                ItemItemCatchUpIcon = ItemItem.getCatchUpIcon(getRoot().getContext());
                ItemItemOnCatchUp = ItemItem.getOnCatchUp();
                ItemItemOnRecord = ItemItem.getOnRecord();
                ItemItemCatchUpText = ItemItem.getCatchUpText(getRoot().getContext());
                ItemItemIsSelected = ItemItem.isSelected();
                ItemItemIsChannelFav = ItemItem.isChannelFav();
                ItemItemWatchNowIcon = ItemItem.getWatchNowIcon(getRoot().getContext());
            }
            // These two flags become the clickable state of catchupButton and liveButton. A
            // missing callback leaves the listener attached but makes the button not clickable.
            ItemListenerCatchUpnull = (ItemItemOnCatchUp) != (null);
            ItemItemOnRecordnull = (ItemItemOnRecord) != (null);
        }
        // Only bit 2 is tested because these two listeners do not depend on the item.
        if ((dirtyFlags & 0x4L) != 0) {
            this.playButton.setOnClickListener(mCallback3);
            this.titleView.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Handing the poster to the child binding marks it dirty; the child is executed at the
            // end of this pass.
            this.posterBinding.setPoster(Poster);
            TextViewBindingAdapter.setText(this.catchupButton, ItemItemCatchUpText);
            this.catchupButton.setIcon(ItemItemCatchUpIcon);
            this.catchupButton.setSelected(ItemItemIsSelected);
            // Attaches mCallback4 (source id 2, which calls onCatchUp) and makes the button
            // clickable only when onCatchUp is non-null.
            ViewBindingAdapter.setOnClick(this.catchupButton, mCallback4, ItemListenerCatchUpnull);
            // liveButton shows the watch-now text and icon, its selected state follows
            // isChannelFav, and its click (source id 1) goes to onRecord.
            TextViewBindingAdapter.setText(this.liveButton, ItemItemWatchNowText);
            this.liveButton.setIcon(ItemItemWatchNowIcon);
            this.liveButton.setSelected(ItemItemIsChannelFav);
            ViewBindingAdapter.setOnClick(this.liveButton, mCallback1, ItemItemOnRecordnull);
            // titleView shows the poster's record message, while descriptionView shows the item's
            // title.
            TextViewBindingAdapter.setText(this.titleView, ItemPosterPosterRecordMsg);
            TextViewBindingAdapter.setText(this.descriptionView, ItemItemTitle);
        }
        // This runs on every pass, so a poster-only change (bit 0) is applied here even though
        // both 0x6 blocks are skipped.
        executeBindingsOn(posterBinding);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Each case reads mItem at click time, not the value from the last bind, and does nothing
        // if any link in its chain is null.
        switch(sourceId) {
            // Id 1 belongs to liveButton.
            case 1: {
                // item != null
                boolean itemnull = false;
                // item
                CarouselSection.GenericSection.LiveSection item = mItem;
                // item.item != null
                boolean itemitemnull = false;
                // item.item.onRecord != null
                boolean itemitemOnRecordnull = false;
                // item.item.isChannelFav
                boolean itemitemIsChannelFav = false;
                // item.item.onRecord
                BiCallback<Boolean, Context, CallbackResult> itemitemOnRecord = null;
                // item.item
                LiveUiModel item_1 = null;



                itemnull = (item) != (null);
                if (itemnull) {


                    item_1 = item.getItem();

                    itemitemnull = (item_1) != (null);
                    if (itemitemnull) {


                        itemitemOnRecord = item_1.getOnRecord();

                        itemitemOnRecordnull = (itemitemOnRecord) != (null);
                        if (itemitemOnRecordnull) {


                            itemitemIsChannelFav = item_1.isChannelFav();

                            // Sends the opposite of isChannelFav as read at click time. Example:
                            // when isChannelFav is true, this calls onRecord(false, context).
                            itemitemOnRecord.invoke(!itemitemIsChannelFav, getRoot().getContext());
                        }
                    }
                }
                break;
            }
            // Id 2 belongs to catchupButton.
            case 2: {
                // item != null
                boolean itemnull = false;
                // item
                CarouselSection.GenericSection.LiveSection item = mItem;
                // item.item != null
                boolean itemitemnull = false;
                // item.item.onCatchUp != null
                boolean itemitemOnCatchUpnull = false;
                // item.item.onCatchUp
                BiCallback<Boolean, Context, CallbackResult> itemitemOnCatchUp = null;
                // item.item
                LiveUiModel item_1 = null;



                itemnull = (item) != (null);
                if (itemnull) {


                    item_1 = item.getItem();

                    itemitemnull = (item_1) != (null);
                    if (itemitemnull) {


                        itemitemOnCatchUp = item_1.getOnCatchUp();

                        itemitemOnCatchUpnull = (itemitemOnCatchUp) != (null);
                        if (itemitemOnCatchUpnull) {


                            // Follows the same pattern with isSelected: when isSelected is false,
                            // this calls onCatchUp(true, context).
                            itemitemOnCatchUp.invoke(!item_1.isSelected(), getRoot().getContext());
                        }
                    }
                }
                break;
            }
            // Id 4 belongs to titleView and calls the poster's onThumbSelect, not a callback on
            // the LiveUiModel.
            case 4: {
                // item != null
                boolean itemnull = false;
                // item
                CarouselSection.GenericSection.LiveSection item = mItem;
                // item.poster != null
                boolean itempsternull = false;
                // item.poster
                PosterUiModel.DefaultPosterUiModel itemPoster = null;
                // item.poster.onThumbSelect != null
                boolean itemPosteronThumbSelectnull = false;
                // item.poster.onThumbSelect
                Function0<CallbackResult> itemPosterOnThumbSelect = null;



                itemnull = (item) != (null);
                if (itemnull) {


                    itemPoster = item.getPoster();

                    itempsternull = (itemPoster) != (null);
                    if (itempsternull) {


                        itemPosterOnThumbSelect = itemPoster.getOnThumbSelect();

                        itemPosteronThumbSelectnull = (itemPosterOnThumbSelect) != (null);
                        if (itemPosteronThumbSelectnull) {




                            itemPosterOnThumbSelect.invoke();
                        }
                    }
                }
                break;
            }
            // Id 3 belongs to playButton and calls item.onClick with no arguments.
            case 3: {
                // item != null
                boolean itemnull = false;
                // item
                CarouselSection.GenericSection.LiveSection item = mItem;
                // item.item != null
                boolean itemitemnull = false;
                // item.item.onClick != null
                boolean itemitemOnClicknull = false;
                // item.item.onClick
                Function0<CallbackResult> itemitemOnClick = null;
                // item.item
                LiveUiModel item_1 = null;



                itemnull = (item) != (null);
                if (itemnull) {


                    item_1 = item.getItem();

                    itemitemnull = (item_1) != (null);
                    if (itemitemnull) {


                        itemitemOnClick = item_1.getOnClick();

                        itemitemOnClicknull = (itemitemOnClick) != (null);
                        if (itemitemOnClicknull) {




                            itemitemOnClick.invoke();
                        }
                    }
                }
                break;
            }
        }
    }
}
