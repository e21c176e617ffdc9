/*
 * Binds a CarouselSection and its HeaderUiModel onto a section header layout. The layout holds a
 * title, overtitle, subtitle, view-more text, a live indicator, filter and shuffle buttons, and an
 * included tag section. setSection stores the section, sets a dirty bit and requests a rebind;
 * executeBindings later derives texts and visibilities and pushes them to the views and to the
 * included tag binding. Five numbered click listeners route into _internalCallbackOnClick, which
 * reads the current section at click time. The dirty flags are guarded by synchronized(this), and
 * the tag section is kept in step for invalidation, pending checks, lifecycle and execution.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import tv.molotov.android.libs.design_system.generated.callback.OnClickListener;

import kotlin.jvm.functions.Function0;
import unnamed.BR;
import unnamed.CarouselSection;
import unnamed.HeaderUiModel;
import unnamed.TagItem;
import unnamed.TextViewBindingAdaptersKt;
import unnamed.TooltipModel;
import kotlin.Unit;
import unnamed.R;
import unnamed.ViewVisibilityBindings;

/**
 * Implements OnClickListener.Listener so that each generated listener calls back into
 * _internalCallbackOnClick with the id it was built with.
 */
public class LayoutSectionHeaderBindingImpl extends LayoutSectionHeaderBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIndices;
    static {
        // Twelve binding slots in total; the root view at slot 0 contains one include of
        // item_tag_section, whose binding lands in slot 8.
        includedLayouts = new ViewDataBinding.IncludedLayouts(12);
        includedLayouts.setIncludes(0,
                new String[] {"item_tag_section"},
                new int[] {8},
                new int[] { R.layout.item_tag_section});
        // Guideline, separator and barrier have no binding expressions, so they get slots 9 to 11
        // through lookup by id.
        viewIndices = new SparseIntArray();
        viewIndices.put(R.id.guideline, 9);
        viewIndices.put(R.id.separator, 10);
        viewIndices.put(R.id.barrier, 11);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final View.OnClickListener clickListener2;
    /**
     * Listener ids map to views as follows: 1 is the root layout, 2 the subtitle, 3 the filter
     * button, 4 the shuffle button and 5 the view-more text. The id selects the branch in
     * _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener clickListener4;
    @Nullable
    private final View.OnClickListener clickListener5;
    @Nullable
    private final View.OnClickListener clickListener3;
    @Nullable
    private final View.OnClickListener clickListener1;
    // bit 0: tag section changed, bit 1: header model changed, bit 2: full rebind
    private long dirtyFlags = -1;

    /**
     * Default Constructor
     *
     * @param bindingComponent The binding component used.
     * @param view             The root View for which to generate a binding.
     */
    public LayoutSectionHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // The 12 here must match the slot count of includedLayouts, because the private
        // constructor casts indices 0 to 11.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 12, includedLayouts, viewIndices));
    }

    /**
     * Private Constructor for super able to bring the views
     *
     * @param bindingComponent The binding component used.
     * @param view             The root View for which to generate a binding.
     * @param bindings         The views.
     */
    private LayoutSectionHeaderBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Local field count 1 reserves observable slot 0 for the included tag section binding,
        // which onFieldChange watches. The remaining casts follow the order of the base class
        // constructor parameters.
        super(bindingComponent, view, 1,
                (Barrier) bindings[11], (Guideline) bindings[9], (ImageView) bindings[5], (ImageView) bindings[3]
                , (ImageView) bindings[6], (ItemTagSectionBinding) bindings[8], (TextView) bindings[7], (TextView) bindings[4]
                , (TextView) bindings[1], (TextView) bindings[2], (View) bindings[10]
        );
        this.filterButton.setTag(null);
        this.liveIndicator.setTag(null);
        this.shuffleButton.setTag(null);
        // Registers the included tag binding as contained in this one, so its invalidations reach
        // onFieldChange at slot 0.
        setContainedBinding(this.tagSection);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the binding tag that was used to find each view during mapBindings.
        this.rootLayout.setTag(null);
        this.viewMoreText.setTag(null);
        this.subtitleView.setTag(null);
        this.overtitleView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(view);
        // listeners
        this.clickListener2 = new OnClickListener(this, 2);
        this.clickListener4 = new OnClickListener(this, 4);
        this.clickListener5 = new OnClickListener(this, 5);
        this.clickListener3 = new OnClickListener(this, 3);
        this.clickListener1 = new OnClickListener(this, 1);
        // Forces a first full bind. With no section set, every header view takes its empty or gone
        // state.
        invalidateAll();
    }

    /**
     * Invalidates all bindings, including the included tag section
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses plain assignment rather than OR, since bit 2 alone passes both the mask-4
                // and mask-6 checks in executeBindings and so covers every other bit.
                this.dirtyFlags = 4;
        }
        // The included binding is invalidated as well, so its views also rebind in the next pass.
        this.tagSection.invalidateAll();
        requestRebind();
    }
    /**
     * Checks whether any binding, here or in the tag section, is still pending.
     * @return true if there are pending bindings
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included tag section counts as pending for this binding too.
        if (tagSection.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    /**
     * Handles a change of an observed field.
     * @param localFieldId
     * @param object
     * @param fieldId
     * @return true if a rebind is needed
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, the tag section, is the only observed field; any other id returns false and
        // causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onItemTagSectionChanged((ItemTagSectionBinding) object, fieldId);
        }
        return false;
    }
    private boolean onItemTagSectionChanged(ItemTagSectionBinding Item, int fieldId) {
        // Only BR._all, meaning the whole included binding was invalidated, sets bit 0. Bit 0
        // alone enters neither the mask-6 nor the mask-4 block, so the pass only runs
        // executeBindingsOn(tagSection).
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.dirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }


    /**
     * Sets a layout variable by its id.
     * @param variableId
     * @param variable
     * @return true if the variable is used by this binding
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // BR.variable is the only id this layout accepts; any other id returns false and leaves
        // the state unchanged. A value that is not a CarouselSection makes the cast throw.
        if (BR.variable == variableId) {
            setSection((CarouselSection) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Set new property
     *
     * @param sectionModel {@link CarouselSection}
     */
    @Override
    public void setSection(@Nullable CarouselSection sectionModel) {
        // The field is written before the bit is set, and executeBindings reads it only when the
        // pass runs. Several setSection calls before one pass therefore bind only the last
        // section.
        this.carouselSection = sectionModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.variable);
        super.requestRebind();
    }
    /**
     * Executes binding.
     */
    @Override
    protected void executeBindings() {
        // The flags are snapshotted and cleared under the lock. A setter called during this pass
        // sets fresh bits and so schedules a further pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewMoreTextTitle = null;
        String subtitleViewSubtitle = null;
        boolean subtitleViewEnabled = false;
        boolean liveIndicatorVisible = false;
        boolean viewMoreTextIsViewMoreVisible = false;
        boolean shuffleButtonIsShuffleEnabled = false;
        String overtitleViewText = null;
        Integer titleViewLabelRes = null;
        boolean headerUiModelIsShowTagTrue = false;
        CarouselSection carouselSection = this.carouselSection;
        String titleViewText = null;
        Function0<Unit> onClickAction = null;
        Function0<Unit> onTrackTooltipDisplayed = null;
        TooltipModel tooltip = null;
        boolean filterButtonIsFilterEnabled = false;
        TagItem headerUiModelGetTagUiModel = null;
        boolean overtitleViewIsNotEmpty = false;
        boolean subtitleViewIsNotEmpty = false;
        boolean hasHeader = false;

        // Mask 6 means the section changed (bit 1) or a full rebind was requested (bit 2). Only
        // then are the section and header values read.
        if ((dirtyFlags & 6L) != 0) {
            HeaderUiModel header = null;
            if(carouselSection != null) {
                onClickAction = carouselSection.getOnClickAction();
                onTrackTooltipDisplayed = carouselSection.getOnTrackTooltipDisplayed();
                tooltip = carouselSection.getTooltip();
                header = carouselSection.getHeader();
            }

            hasHeader = (header) != (null);

            // Header presence is recorded as bit 0x10 (present) or 0x8 (absent) in the local
            // snapshot only. These bits never reach the field, and 0x10 gates the title-length
            // test below.
            if((dirtyFlags & 6L) != 0) {
                if(hasHeader) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
            // A null section or header leaves every default in place: null texts and false flags.
            // The filter, shuffle, live and view-more views then go gone.
            boolean headerIsLeftMenuEnabled = false;
            if(header != null) {
                viewMoreTextTitle = header.getViewMoreTitle();
                headerUiModelGetTagUiModel = header.getTagUiModel();
                filterButtonIsFilterEnabled = header.isFilterEnabled();
                viewMoreTextIsViewMoreVisible = header.isViewMoreVisible();
                subtitleViewSubtitle = header.getSubtitle();
                titleViewText = header.getTitle();
                overtitleViewText = header.getOvertitle();
                shuffleButtonIsShuffleEnabled = header.isShuffleEnabled();
                titleViewLabelRes = header.getLabelRes();
                liveIndicatorVisible = header.isLive();
                headerIsLeftMenuEnabled = header.isLeftMenuEnabled();
            }

            // The tag section is shown exactly when the header carries a tag model.
            headerUiModelIsShowTagTrue = (headerUiModelGetTagUiModel) != (null);
            // The subtitle is focusable and clickable only when the left menu is disabled. A null
            // header gives false here, so the subtitle ends up enabled.
            subtitleViewEnabled = !headerIsLeftMenuEnabled;

            // A null text counts as not empty. For example, a null subtitle gives subtitleEmpty
            // false, so the subtitle view stays visible with no text; an empty string "" hides it.
            boolean subtitleEmpty = subtitleViewSubtitle != null ? subtitleViewSubtitle.isEmpty() : false;
            boolean overtitleEmpty = overtitleViewText != null ? overtitleViewText.isEmpty() : false;
            subtitleViewIsNotEmpty = !subtitleEmpty;
            overtitleViewIsNotEmpty = !overtitleEmpty;
        }

        // the header is shown only when there is a header model and its title is longer than one character
        boolean titleLongerThanOneChar = (dirtyFlags & 0x10L) != 0
                && (titleViewText != null ? titleViewText.length() : 0) > 1;
        // For example, a title of "Hi" (length 2) shows the header, a title of "A" hides it, and a
        // null header hides it because hasHeader is false.
        boolean rootLayoutVisible = (dirtyFlags & 6L) != 0 && hasHeader && titleLongerThanOneChar;

        // Only a full rebind attaches these listeners, because the listener objects are final and
        // never change.
        if ((dirtyFlags & 4) != 0) {
            this.filterButton.setOnClickListener(this.clickListener3);

            this.shuffleButton.setOnClickListener(this.clickListener4);

            this.rootLayout.setOnClickListener(this.clickListener1);

            this.viewMoreText.setOnClickListener(this.clickListener5);
        }
        if ((dirtyFlags & 6) != 0) {
            ViewVisibilityBindings.setVisibleOrGone(this.filterButton, filterButtonIsFilterEnabled);
            ViewVisibilityBindings.setVisibleOrGone(this.liveIndicator, liveIndicatorVisible);
            ViewVisibilityBindings.setVisibleOrGone(this.shuffleButton, shuffleButtonIsShuffleEnabled);
            // The tag model is handed over even when it is null, and the include's root visibility
            // is set separately from it.
            this.tagSection.setItem(headerUiModelGetTagUiModel);
            ViewVisibilityBindings.setVisibleOrGone(this.tagSection.getRoot(), headerUiModelIsShowTagTrue);
            ViewVisibilityBindings.setVisibleOrGone(this.rootLayout, rootLayoutVisible);
            TextViewBindingAdapter.setText(this.viewMoreText, viewMoreTextTitle);
            ViewVisibilityBindings.setVisibleOrGone(this.viewMoreText, viewMoreTextIsViewMoreVisible);
            this.subtitleView.setFocusable(subtitleViewEnabled);
            TextViewBindingAdapter.setText(this.subtitleView, subtitleViewSubtitle);
            ViewVisibilityBindings.setVisibleOrGone(this.subtitleView, subtitleViewIsNotEmpty);
            // Sets the subtitle listener together with its clickable state, so a subtitle with the
            // left menu enabled ignores taps.
            ViewBindingAdapter.setOnClick(this.subtitleView, this.clickListener2, subtitleViewEnabled);
            TextViewBindingAdapter.setText(this.overtitleView, overtitleViewText);
            ViewVisibilityBindings.setVisibleOrGone(this.overtitleView, overtitleViewIsNotEmpty);
            TextViewBindingAdapter.setText(this.titleView, titleViewText);
            // The label resource may be null when there is no header, and it is passed through
            // unchanged.
            TextViewBindingAdaptersKt.bindTextAppearanceStyle(this.titleView, titleViewLabelRes);
            // The section's tooltip is not shown: the tooltip bindings (designSystem/tooltip) stay
            // out of the build with the tooltip library they need.

        }
        // Runs after tagSection.setItem, so the included binding applies its new item within this
        // same pass.
        executeBindingsOn(tagSection);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View view) {
        // Every branch re-reads this.carouselSection at click time, so a click follows the latest
        // setSection even before a rebind. A null section, header or action makes the click do
        // nothing.
        switch(sourceId) {
            // The subtitle click (id 2) invokes the header's filter action, the same callback as
            // the filter button (id 3).
            case 2: {
                boolean carouselSectionNotNull = false;
                CarouselSection carouselSection = this.carouselSection;
                carouselSectionNotNull = (carouselSection) != (null);
                if(carouselSectionNotNull) {
                    HeaderUiModel header = null;
                    header = carouselSection.getHeader();
                    boolean headerNotNull = false;
                    headerNotNull = (header) != (null);
                    if(headerNotNull) {
                        Function0<Unit> action;
                        action = header.getOnFilterAction();
                        Unit actionResult;
                        if((action) != (null)) {
                            actionResult = action.invoke();
                        }
                    }
                }
                break;
            }
            // The shuffle button (id 4) runs the header's shuffle action.
            case 4: {
                boolean carouselSectionNotNull = false;
                CarouselSection carouselSection = this.carouselSection;
                carouselSectionNotNull = (carouselSection) != (null);
                if(carouselSectionNotNull) {
                    HeaderUiModel header = null;
                    header = carouselSection.getHeader();
                    boolean headerNotNull = false;
                    headerNotNull = (header) != (null);
                    if(headerNotNull) {
                        Function0<Unit> action;
                        action = header.getOnShuffleAction();
                        Unit actionResult;
                        if((action) != (null)) {
                            actionResult = action.invoke();
                        }
                    }
                }
                break;
            }
            // The view-more text (id 5) runs the header's view-more click action.
            case 5: {
                boolean carouselSectionNotNull = false;
                CarouselSection carouselSection = this.carouselSection;
                carouselSectionNotNull = (carouselSection) != (null);
                if(carouselSectionNotNull) {
                    HeaderUiModel header = null;
                    header = carouselSection.getHeader();
                    boolean headerNotNull = false;
                    headerNotNull = (header) != (null);
                    if(headerNotNull) {
                        Function0<Unit> action;
                        action = header.getOnViewMoreClickAction();
                        Unit actionResult;
                        if((action) != (null)) {
                            actionResult = action.invoke();
                        }
                    }
                }
                break;
            }
            case 3: {
                boolean carouselSectionNotNull = false;
                CarouselSection carouselSection = this.carouselSection;
                carouselSectionNotNull = (carouselSection) != (null);
                if(carouselSectionNotNull) {
                    HeaderUiModel header = null;
                    header = carouselSection.getHeader();
                    boolean headerNotNull = false;
                    headerNotNull = (header) != (null);
                    if(headerNotNull) {
                        Function0<Unit> action;
                        action = header.getOnFilterAction();
                        Unit actionResult;
                        if((action) != (null)) {
                            actionResult = action.invoke();
                        }
                    }
                }
                break;
            }
            // The root click (id 1) uses the section's own onClickAction, so it works even when
            // the header is null.
            case 1: {
                boolean carouselSectionNotNull = false;
                CarouselSection carouselSection = this.carouselSection;
                carouselSectionNotNull = (carouselSection) != (null);
                if(carouselSectionNotNull) {
                    Function0<Unit> action;
                    action = carouselSection.getOnClickAction();
                    Unit actionResult;
                    if((action) != (null)) {
                        actionResult = action.invoke();
                    }
                }
                break;
            }
        }
    }
    /**
     * Sets the lifecycle owner to this binding and the included tag section
     * @param lifecycleOwner
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the lifecycle owner down so the included tag section shares the lifecycle of this
        // binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.tagSection.setLifecycleOwner(lifecycleOwner);
    }

}
