package tv.molotov.android.libs.design_system.databinding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.chip.Chip;

import tv.molotov.android.libs.design_system.generated.callback.OnClickListener;

import kotlin.jvm.functions.Function0;
import unnamed.BR;
import unnamed.CarouselSection;
import unnamed.CardConfig;
import unnamed.DimenRes2;
import unnamed.HeaderUiModel;
import unnamed.IncludeIds;
import kotlin.Unit;
import unnamed.DesignSystemBindingAdapters;
import unnamed.ViewVisibilityBindings;

/**
 * Binds a GutterItemSection to a card layout with an included section header, and forwards clicks
 * from four views to the item's actions. setItem records the item, raises bit 0x1 in dirtyFlags
 * and requests a rebind. executeBindings later snapshots and clears those flags, reads values from
 * the item and its CardConfig, and pushes them onto the chip, icon, title, subtitle, card and
 * header. The header binding is kept in step: it is invalidated, checked for pending work and
 * given the lifecycle owner along with this binding, and its own bindings run at the end of each
 * pass.
 */
public class ItemSectionCardBindingImpl extends ItemSectionCardBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven binding slots; slot 6 holds the layout_section_header binding, included under the
        // view at index 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[] {"layout_section_header"},
            new int[] {6},
            new int[] {IncludeIds.LAYOUT_SECTION_HEADER});
        sViewsWithIds = null;
    }

    @NonNull
    private final LinearLayout container;

    @NonNull
    private final CardView card;

    @Nullable
    private final LayoutSectionHeaderBinding sectionHeader;

    /**
     * Pending-work bits, guarded by synchronized(this). The constructor's invalidateAll replaces
     * the initial -1 with 2, so a first setItem leaves 3 and the first pass sets both the values
     * and the listeners.
     */
    private long dirtyFlags = -1;

    @Nullable
    private final View.OnClickListener iconClickListener;

    @Nullable
    private final View.OnClickListener chipClickListener;

    @Nullable
    private final View.OnClickListener cardClickListener;

    @Nullable
    private final View.OnClickListener containerClickListener;

    public ItemSectionCardBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // mapBindings walks root and fills a seven-element array by slot: 0 container, 1 card, 2
        // icon, 3 subtitle, 4 title, 5 chip, 6 header binding, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemSectionCardBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 0
            , (Chip) bindings[5]
            , (ImageView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
        );
        // Tags are cleared once the views are mapped; setRootTag then stores this binding on the
        // root view.
        this.chip.setTag(null);
        this.icon.setTag(null);
        this.title.setTag(null);
        this.sectionHeader = (LayoutSectionHeaderBinding) bindings[6];
        // Registering the header as a contained binding routes its rebind requests through this
        // binding.
        setContainedBinding(this.sectionHeader);;
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.card = (CardView) bindings[1];
        this.card.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        // listeners
        this.chipClickListener = new OnClickListener(this, 4);
        this.cardClickListener = new OnClickListener(this, 2);
        this.iconClickListener = new OnClickListener(this, 3);
        this.containerClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any other pending bits are dropped. The header
                // is invalidated too, so one full pass covers both bindings.
                dirtyFlags = 2;
        }
        sectionHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included header also counts, so a caller checking this binding sees
        // work that is still due in either one.
        if (sectionHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.item is accepted; any other id returns false and changes nothing. A value of the
        // wrong type fails the cast with ClassCastException.
        if (BR.item == variableId) {
            setItem((CarouselSection.GenericSection.GutterItemSection) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable CarouselSection.GenericSection.GutterItemSection item) {
        // Only the dirty bit is set under the lock; the field write happens before it.
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Observers hear of the change now, while requestRebind only schedules the pass that
        // updates the views.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on lets the header's lifecycle-aware bindings follow the same
        // lifecycle as this card.
        sectionHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setItem that arrives during this
        // pass raises its bit again for the next pass, so the change is not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CarouselSection.GenericSection.GutterItemSection item = this.item;
        float itemTopSpacing = 0;
        String itemTitle = null;
        String itemSubtitle = null;
        int itemCardColor = 0;
        int itemSubtitleColor = 0;
        SpannableString itemChipText = null;
        Function0<Unit> itemIconClickAction = null;
        boolean chipVisible = false;
        boolean iconVisible = false;
        float headerTopMargin = 0;
        HeaderUiModel itemHeader = null;
        CardConfig itemItem = null;

        // 0x1L: item changed, 0x2L: full rebind after invalidateAll()
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item, or an item whose getItem returns null, every local keeps its
            // default: texts null, colors 0, spacing 0, chip and icon hidden.
            if (item != null) {
                itemTopSpacing = item.computeTopSpacing(getRoot().getContext());
                itemItem = item.getItem();
                itemHeader = item.getHeader();
            }
            if (itemItem != null) {
                itemSubtitle = itemItem.getSubtitle();
                itemCardColor = itemItem.getCardColor(getRoot().getContext());
                itemChipText = itemItem.getChipText(getRoot().getContext());
                itemIconClickAction = itemItem.getIconClickAction();
                itemSubtitleColor = itemItem.getSubtitleColor(getRoot().getContext());
                itemTitle = itemItem.getTitle();
            }
            boolean hasHeader = itemHeader != null;
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasHeader) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // The chip shows only when getChipText returns non-null, and the icon only when
            // getIconClickAction does. For example, a config with no icon action hides the icon
            // even though its listener stays attached.
            chipVisible = itemChipText != null;
            iconVisible = itemIconClickAction != null;
            // The header margin depends only on whether a header exists; both values are dimension
            // resources that getDimension returns in pixels.
            if (hasHeader) {
                headerTopMargin = getRoot().getResources().getDimension(DimenRes2.g_minus_v2);
            }
            else {
                headerTopMargin = getRoot().getResources().getDimension(DimenRes2.zero);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewVisibilityBindings.setVisible(this.chip, chipVisible);
            TextViewBindingAdapter.setText(this.chip, itemChipText);
            ViewVisibilityBindings.setVisible(this.icon, iconVisible);
            TextViewBindingAdapter.setText(this.title, itemTitle);
            DesignSystemBindingAdapters.setTopMargin(this.sectionHeader.getRoot(), headerTopMargin);
            // The header binding gets the same item and derives its own views from it; its pass
            // runs through executeBindingsOn at the end of this method.
            this.sectionHeader.setItem(item);
            this.card.setCardBackgroundColor(itemCardColor);
            DesignSystemBindingAdapters.setTopMargin(this.card, itemTopSpacing);
            TextViewBindingAdapter.setText(this.subtitle, itemSubtitle);
            this.subtitle.setTextColor(itemSubtitleColor);
        }
        // Listeners and focusability do not depend on the item, so they are set only on a full
        // rebind. A later setItem alone (flags 0x1) updates the values and leaves these as they
        // were.
        if ((dirtyFlags & 0x2L) != 0) {
            this.chip.setOnClickListener(chipClickListener);
            this.icon.setOnClickListener(iconClickListener);
            this.container.setOnClickListener(containerClickListener);
            DesignSystemBindingAdapters.setFocusable(this.container, true, null, null, null, false);
            this.card.setOnClickListener(cardClickListener);
            DesignSystemBindingAdapters.setFocusable(this.card, true, null, null, null, false);
        }
        // Runs the header's pending bindings now, so its views update in the same pass as the
        // card.
        executeBindingsOn(sectionHeader);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Container (1), card (2) and chip (4) all run the config's click action; only the icon
        // (3) runs its icon click action. Each case rereads this.item at click time and does
        // nothing when the item, its config or the action is null.
        switch(sourceId) {
            case 1: {
                CarouselSection.GenericSection.GutterItemSection item = this.item;
                if (item != null) {
                    CardConfig itemItem = item.getItem();
                    if (itemItem != null) {
                        Function0<Unit> itemItemClickAction = itemItem.getClickAction();
                        if (itemItemClickAction != null) {
                            itemItemClickAction.invoke();
                        }
                    }
                }
                break;
            }
            case 2: {
                CarouselSection.GenericSection.GutterItemSection item = this.item;
                if (item != null) {
                    CardConfig itemItem = item.getItem();
                    if (itemItem != null) {
                        Function0<Unit> itemItemClickAction = itemItem.getClickAction();
                        if (itemItemClickAction != null) {
                            itemItemClickAction.invoke();
                        }
                    }
                }
                break;
            }
            case 3: {
                CarouselSection.GenericSection.GutterItemSection item = this.item;
                if (item != null) {
                    CardConfig itemItem = item.getItem();
                    if (itemItem != null) {
                        Function0<Unit> itemItemIconClickAction = itemItem.getIconClickAction();
                        if (itemItemIconClickAction != null) {
                            itemItemIconClickAction.invoke();
                        }
                    }
                }
                break;
            }
            case 4: {
                CarouselSection.GenericSection.GutterItemSection item = this.item;
                if (item != null) {
                    CardConfig itemItem = item.getItem();
                    if (itemItem != null) {
                        Function0<Unit> itemItemClickAction = itemItem.getClickAction();
                        if (itemItemClickAction != null) {
                            itemItemClickAction.invoke();
                        }
                    }
                }
                break;
            }
        }
    }
}
