/*
 * Binds a GutterItemSection's CardConfig onto item_section_card. executeBindings reads the title,
 * description and close action. When formatted interactions are present, it turns them into a
 * SpannableString with the root's context. The spannable drives the chip's text and visibility,
 * the close action drives the icon's visibility and click, and the card's own click action is
 * shared by the root and the chip.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.chip.Chip;

import kotlin.jvm.functions.Function0;
import unnamed.CardConfig;
import unnamed.CarouselSection;
import unnamed.ViewVisibilityBindings;

/**
 * Binding of item_section_card for the built ItemSectionCardBinding (its Impl in
 * ItemSectionCardBindingImpl is another version's, on another card model): the card's title and
 * description, its call to action in the chip (shown when it has one), the close icon (shown when
 * the card can be closed), the card's click on the root and the chip.
 */
public class ItemSectionGutterCardBindingImpl extends ItemSectionCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final View mboundView0;

    public ItemSectionGutterCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 5 slots: the root at 0, the title at 1, the subtitle at 2, the icon at 3 and
        // the chip at 4. The super call takes them in chip, icon, title, subtitle order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemSectionGutterCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Chip) bindings[4]
            , (ImageView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.chip.setTag(null);
        this.icon.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for every id, so the card reaches this binding only through setItem.
        return false;
    }

    @Override
    public void setItem(@Nullable CarouselSection.GenericSection.GutterItemSection Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags under the lock means an item set during this pass raises a new
            // bit and gets its own pass.
            mDirtyFlags = 0;
        }
        CarouselSection.GenericSection.GutterItemSection section = item;
        CardConfig card = null;
        String cardTitle = null;
        String cardDescription = null;
        SpannableString cardChipText = null;
        Function0<kotlin.Unit> cardCloseAction = null;

        if ((dirtyFlags & 0x3L) != 0) {
                if (section != null) {
                    // With no section or no card, every value stays null. Both texts are then
                    // cleared, the chip and icon are hidden, and all three listeners are removed.
                    card = section.getItem();
                }
                if (card != null) {
                    cardTitle = card.getTitle();
                    cardDescription = card.getDescription();
                    cardCloseAction = card.getOnCloseAction();
                    // Interactions are optional. Without them cardChipText stays null and the chip
                    // is hidden below.
                    if (card.getFormattedInteractions() != null) {
                        cardChipText = card.getFormattedInteractions().toSpannableString(getRoot().getContext());
                    }
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The final copies let the lambdas capture this pass's card and close action.
            final CardConfig clicked = card;
            final Function0<kotlin.Unit> close = cardCloseAction;
            TextViewBindingAdapter.setText(this.title, cardTitle);
            TextViewBindingAdapter.setText(this.subtitle, cardDescription);
            TextViewBindingAdapter.setText(this.chip, cardChipText);
            // Visibility follows the values read in this pass. For example, a card with
            // interactions but no close action shows the chip and hides the icon.
            ViewVisibilityBindings.setVisible(this.chip, cardChipText != null);
            ViewVisibilityBindings.setVisible(this.icon, close != null);
            // One listener instance serves both the root and the chip, and it reads the card's
            // click action only when clicked.
            View.OnClickListener open = clicked == null ? null : v -> clicked.getOnClickAction().invoke();
            this.mboundView0.setOnClickListener(open);
            this.chip.setOnClickListener(open);
            // The icon's listener calls the close action captured above. When that action is null
            // the listener is cleared, which matches the hidden icon.
            this.icon.setOnClickListener(close == null ? null : v -> close.invoke());
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
