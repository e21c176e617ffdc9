/*
 * Binds a DeleteAdvertisingViewModel to the ad removal page by watching three of its LiveData
 * fields. setViewModel and LiveData changes set bits in mDirtyFlags and request a rebind.
 * executeBindings then re-registers the observers, snapshots the modal and the selected offer, and
 * rewrites every view, including the two offer cards through bindCard and the included toolbar.
 * Click listeners are set once here and read the current modal when fired, so they never need
 * rebinding.
 */
package tv.molotov.android.deleteadvertising.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import tv.molotov.android.libs.design_system.databinding.LayoutBundleCardBinding;
import tv.molotov.android.libs.design_system.databinding.LayoutMainToolbarBinding;
import tv.molotov.designSystem.toolbar.BadgeUiModel;
import unnamed.BundleCardBindings;
import unnamed.BundleSelectedUiModel;
import unnamed.CardBundleUiModel;
import unnamed.DeleteAdModal;
import unnamed.DeleteAdvertisingViewModel;
import unnamed.ImageLoadingBindings;
import unnamed.R;
import unnamed.ViewVisibilityBindings;

/**
 * Binding of fragment_delete_advertising for the built DeleteAdvertisingViewModel (the listed Impls
 * read another version's view model): the page's title, its picture, the close icon, the first two
 * offers as cards (a click selects one; the selected one is shown selected), the legal mentions
 * button, the selected offer's header and buy label on the buy button, which buys it, and the
 * account's badge in the toolbar. Written by hand, as the data-binding tools would (no generated Impl
 * of this version is in a file).
 */
public class FragmentDeleteAdvertisingBindingMobileImpl extends FragmentDeleteAdvertisingBinding {

    // bit 0 (0x1L): viewModel.modal, bit 1 (0x2L): viewModel.selectedUim, bit 2 (0x4L):
    // viewModel.badgeUiModel, bit 3 (0x8L): viewModel
    private long mDirtyFlags = 0xfL;

    public FragmentDeleteAdvertisingBindingMobileImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the count of observed fields, matching local field ids 0 to 2 used in
        // executeBindings and the low three dirty bits.
        super(bindingComponent, root, 3
            , (AppBarLayout) root.findViewById(R.id.app_bar)
            , (MaterialButton) root.findViewById(R.id.button)
            , (ImageView) root.findViewById(R.id.icon)
            , (Guideline) root.findViewById(R.id.guideline_start)
            , (Guideline) root.findViewById(R.id.guideline_end)
            , (ImageView) root.findViewById(R.id.logo)
            , new Card(bindingComponent, root.findViewById(R.id.first_bundle_card))
            , new Card(bindingComponent, root.findViewById(R.id.second_bundle_card))
            , LayoutMainToolbarBinding.bind(root.findViewById(R.id.toolbar))
            , (LinearLayout) root.findViewById(R.id.content_layout)
            , (ConstraintLayout) root
            , (TextView) root.findViewById(R.id.title_text)
            , (TextView) root.findViewById(R.id.subtitle_text)
            , (TextView) root.findViewById(R.id.description_text)
            , null
        );
        // Registering the toolbar as a contained binding routes its rebind requests through this
        // binding.
        setContainedBinding(toolbar);
        root.setTag(null);
        setRootTag(root);
        // Each listener looks the modal up at click time, so it acts on the latest LiveData value
        // and does nothing before a view model with a modal is set.
        button.setOnClickListener(v -> {
            DeleteAdModal modal = currentModal();
            if (modal != null) modal.getOnBuyClick().invoke();
        });
        icon.setOnClickListener(v -> {
            DeleteAdModal modal = currentModal();
            if (modal != null) modal.getOnCloseClick().invoke();
        });
        subtitleText.setOnClickListener(v -> {
            DeleteAdModal modal = currentModal();
            if (modal != null) modal.getOnSecondaryButtonClick().invoke();
        });
        firstBundleCard.getRoot().setOnClickListener(v -> {
            DeleteAdModal modal = currentModal();
            // A page without this offer has a hidden card, and the null check also covers a click
            // that arrives before the next rebind hides it.
            if (modal != null && modal.getFirstBundle() != null) modal.getFirstBundle().getOnClick().invoke();
        });
        secondBundleCard.getRoot().setOnClickListener(v -> {
            DeleteAdModal modal = currentModal();
            if (modal != null && modal.getSecondBundle() != null) modal.getSecondBundle().getOnClick().invoke();
        });
        // Marks everything dirty so that the first pass runs executeBindings even before any view
        // model is set, leaving the texts empty and the buy button disabled.
        invalidateAll();
    }

    @Nullable
    private DeleteAdModal currentModal() {
        // Null when no view model is set or when its modal LiveData holds no value yet.
        return viewModel != null ? viewModel.getModal().getValue() : null;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0xfL;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        return toolbar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The variable id is not checked: any DeleteAdvertisingViewModel is accepted, and any
        // other value is refused with false.
        if (variable instanceof DeleteAdvertisingViewModel) {
            setViewModel((DeleteAdvertisingViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable DeleteAdvertisingViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 3 alone marks the view model change; executeBindings then re-registers all three
            // LiveData fields from it.
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // LiveData registered through updateLiveDataRegistration only delivers updates while a
        // lifecycle owner is set, so the owner is passed to the toolbar as well.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Local field ids map straight to bits: a change in selectedUim, field 1, sets 1L << 1
            // = 0x2. Returning true tells the framework to schedule a rebind.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // All flags are cleared and every view is rewritten whatever bit was set, so the bits
            // only signal that a pass is due.
            mDirtyFlags = 0;
        }
        DeleteAdvertisingViewModel viewModel = this.viewModel;
        LiveData<DeleteAdModal> modalData = viewModel != null ? viewModel.getModal() : null;
        // Replaces the observer for field 0 with one on the current LiveData; a null view model
        // passes null and drops the observation.
        updateLiveDataRegistration(0, modalData);
        LiveData<BundleSelectedUiModel> selectedData = viewModel != null ? viewModel.getSelectedUim() : null;
        updateLiveDataRegistration(1, selectedData);
        LiveData<BadgeUiModel> badgeData = viewModel != null ? viewModel.getBadgeUiModel() : null;
        updateLiveDataRegistration(2, badgeData);
        DeleteAdModal modal = modalData != null ? modalData.getValue() : null;
        BundleSelectedUiModel selected = selectedData != null ? selectedData.getValue() : null;

        titleText.setText(modal != null ? modal.getTitle() : null);
        ViewVisibilityBindings.setVisible(icon, modal != null && modal.isIconVisible());
        // The logo shows only when the modal has an image url.
        ViewVisibilityBindings.setVisible(logo, modal != null && modal.getImageUrl() != null);
        ImageLoadingBindings.loadImage(logo, modal != null ? modal.getImageUrl() : null, false, null, null, 0.0F, null);
        // Index 0 is the first card and 1 the second, so a selection at index 1 marks only the
        // second card as selected.
        bindCard(firstBundleCard, modal != null ? modal.getFirstBundle() : null, selected != null && selected.isIndexSelected(0));
        bindCard(secondBundleCard, modal != null ? modal.getSecondBundle() : null, selected != null && selected.isIndexSelected(1));
        subtitleText.setText(modal != null ? modal.getSecondaryButtonTitle() : null);
        ViewVisibilityBindings.setVisible(subtitleText, modal != null && modal.getSecondaryButtonTitle() != null);
        descriptionText.setText(selected != null ? selected.getHeader() : null);
        button.setText(selected != null ? selected.getButtonTitle() : null);
        // The buy button is enabled only when there is both a modal and a selected offer, matching
        // the buy label, which comes from the selection.
        button.setEnabled(modal != null && selected != null);
        toolbar.setBadge(badgeData != null ? badgeData.getValue() : null);
        // Runs the toolbar's pending bindings in this same pass so the badge shows with the rest
        // of the page.
        executeBindingsOn(toolbar);
    }

    /** An offer's card: its popular header, title and subtitle; hidden when the page has no such offer. */
    private static void bindCard(LayoutBundleCardBinding card, @Nullable DeleteAdModal.Card bundle, boolean isSelected) {
        ViewVisibilityBindings.setVisible(card.getRoot(), bundle != null);
        // An absent offer only hides the card; its old texts stay in the hidden views until an
        // offer is bound again.
        if (bundle == null) return;
        card.popularBundleHeader.setText(bundle.getHeader());
        ViewVisibilityBindings.setVisible(card.popularBundleHeader, bundle.isPopular());
        card.titleTextView.setText(bundle.getTitle());
        card.priceTextView.setText(bundle.getSubtitle());
        BundleCardBindings.bindBundleCardSelected(card.bundleCard, isSelected);
    }

    /** The bundle card's views (layout_bundle_card); this page's binding fills them. */
    private static final class Card extends LayoutBundleCardBinding {
        /**
         * This card binding has no bindings of its own: its setters only store values and
         * executeBindings does nothing, so all its content comes from bindCard.
         */
        Card(@Nullable DataBindingComponent bindingComponent, View root) {
            super(bindingComponent, root, 0, (MaterialCardView) root, root.findViewById(R.id.bundle_text_container),
                root.findViewById(R.id.adhoc_price_text_view), root.findViewById(R.id.popular_bundle_header),
                root.findViewById(R.id.price_text_view), root.findViewById(R.id.title_text_view));
        }

        @Override
        public void setFlag(boolean flag) {
            mFlag = flag;
        }

        @Override
        public void setItem(@Nullable CardBundleUiModel item) {
            mItem = item;
        }

        @Override
        public boolean setVariable(int variableId, @Nullable Object variable) {
            // Refusing every variable keeps data-binding variables from reaching this card; the
            // page sets its views directly.
            return false;
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

        @Override
        protected void executeBindings() {
        }

        @Override
        public void invalidateAll() {
        }

        @Override
        public boolean hasPendingBindings() {
            return false;
        }
    }
}
