/*
 * Binds a SnackbarUiModel onto a snackbar layout: an icon, a title, a subtitle, an action text and
 * a background view inside a RelativeLayout root. setSnackbarModel stores the model, sets dirty
 * bit 0 and requests a rebind. executeBindings then reads colors, icon and texts from the model
 * using the root's Context, applies them, and hides each text whose value is null. A single click
 * listener serves both the title and the action views and runs the model's action. The dirty flags
 * are guarded by synchronized(this) and are cleared at the start of every pass.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import tv.molotov.android.libs.design_system.generated.callback.OnClickListener;

import kotlin.jvm.functions.Function0;
import unnamed.BR;
import unnamed.SnackbarUiModel;
import kotlin.Unit;
import unnamed.R;
import unnamed.ViewVisibilityBindings;

/**
 * Implements OnClickListener.Listener so that listener id 1 calls back into
 * _internalCallbackOnClick.
 */
public class LayoutSnackbarBindingImpl extends LayoutSnackbarBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIndices;
    static {
        includedLayouts = null;
        // The container view has no binding expressions, so it is found by id and placed in slot
        // 6.
        viewIndices = new SparseIntArray();
        viewIndices.put(R.id.container, 6);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    // listeners
    @Nullable
    private final View.OnClickListener clickListener1;
    // bit 0: snackbar model changed, bit 1: full rebind
    private long dirtyFlags = -1;

    /**
     * Default Constructor
     *
     * @param bindingComponent The binding component used.
     * @param view             The root View for which to generate a binding.
     */
    public LayoutSnackbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // The 7 here covers slots 0 to 6, the indices that the private constructor casts.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, includedLayouts, viewIndices));
    }

    /**
     * Private Constructor for super able to bring the views
     *
     * @param bindingComponent The binding component used.
     * @param view             The root View for which to generate a binding.
     * @param bindings         The views.
     */
    private LayoutSnackbarBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Local field count 0 means nothing is observed, which is why onFieldChange always returns
        // false. The casts follow the order of the base class constructor parameters.
        super(bindingComponent, view, 0,
                (AppCompatImageView) bindings[1], (LinearLayout) bindings[6], (TextView) bindings[5], (TextView) bindings[3]
                , (TextView) bindings[2], (View) bindings[4]
        );
        this.icon_.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title_.setTag(null);
        this.subtitle_.setTag(null);
        this.action_.setTag(null);
        this.background_.setTag(null);
        setRootTag(view);
        // listeners
        this.clickListener1 = new OnClickListener(this, 1);
        // The first full bind runs with a null model, so the icon, texts and background stay gone
        // until a model is set.
        invalidateAll();
    }

    /**
     * Invalidates all the bindings
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 alone passes both the mask-3 and mask-2 checks, so it replaces any pending
                // bits.
                this.dirtyFlags = 2;
        }
        requestRebind();
    }
    /**
     * Checks whether any binding is still pending.
     * @return true if there are pending bindings
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Handles a change of an observed field; this layout observes none.
     * @param localFieldId
     * @param object
     * @param fieldId
     * @return true if a rebind is needed
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        // Only BR.variable is accepted; any other id returns false and changes nothing.
        if (BR.variable == variableId) {
            setSnackbarModel((SnackbarUiModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Set new property
     *
     * @param snackbarUiModel {@link SnackbarUiModel}
     */
    @Override
    public void setSnackbarModel(@Nullable SnackbarUiModel snackbarUiModel) {
        // The model is read when the pass runs, so several calls made before one pass bind only
        // the last model.
        this.snackbarModel = snackbarUiModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.variable);
        super.requestRebind();
    }
    /**
     * Executes binding.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared under the lock, so changes made during this
            // pass set fresh bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Drawable iconIconGet = null;
        String title_Title = null;
        String subtitle_Subtitle = null;
        boolean iconIconVisible = false;
        boolean title_isTitleVisible = false;
        boolean subtitle_isSubtitleVisible = false;
        boolean isActionVisibleaction_ = false;
        String action_ActionText = null;
        int rootLayoutBackgroundColor = 0;
        int action_TextColor = 0;
        SnackbarUiModel snackbarModel = this.snackbarModel;

        // Mask 3 means the model changed or a full rebind was requested. With a null model, every
        // text is null, every color is 0 and the icon is hidden.
        if ((dirtyFlags & 3L) != 0) {
            if(snackbarModel != null) {
                rootLayoutBackgroundColor = snackbarModel.getBackgroundColor(getRoot().getContext());
                iconIconGet = snackbarModel.getIcon(getRoot().getContext());
                title_Title = snackbarModel.getTitle();
                subtitle_Subtitle = snackbarModel.getSubtitle(getRoot().getContext());
                iconIconVisible = snackbarModel.isIconVisible();
                action_ActionText = snackbarModel.getActionText();
                action_TextColor = snackbarModel.getTextColor(getRoot().getContext());
            }

            // Visibility depends only on whether the value is null. An empty title "" stays
            // visible, while a null title hides both the title and the background view.
            title_isTitleVisible = (title_Title) != (null);
            subtitle_isSubtitleVisible = (subtitle_Subtitle) != (null);
            isActionVisibleaction_ = (action_ActionText) != (null);
        }

        if ((dirtyFlags & 3L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.icon_, iconIconGet);
            ViewVisibilityBindings.setVisibleOrGone(this.icon_, iconIconVisible);
            TextViewBindingAdapter.setText(this.title_, title_Title);
            // A single color from getTextColor is applied to the title, subtitle and action texts,
            // and it also tints the icon and the background view.
            this.title_.setTextColor(action_TextColor);
            ViewVisibilityBindings.setVisibleOrGone(this.title_, title_isTitleVisible);
            TextViewBindingAdapter.setText(this.subtitle_, subtitle_Subtitle);
            this.subtitle_.setTextColor(action_TextColor);
            ViewVisibilityBindings.setVisibleOrGone(this.subtitle_, subtitle_isSubtitleVisible);
            TextViewBindingAdapter.setText(this.action_, action_ActionText);
            this.action_.setTextColor(action_TextColor);
            ViewVisibilityBindings.setVisibleOrGone(this.action_, isActionVisibleaction_);
            // The background view follows the title's visibility, not its own model value.
            ViewVisibilityBindings.setVisibleOrGone(this.background_, title_isTitleVisible);
            // Tint lists need API 21. On older builds the icon, root and background keep their
            // untinted look, while the text colors still apply.
            if (getBuildSdkInt() >= 21) {

                this.icon_.setImageTintList(Converters.convertColorToColorStateList(action_TextColor));

                this.rootLayout.setBackgroundTintList(Converters.convertColorToColorStateList(rootLayoutBackgroundColor));
                this.background_.setBackgroundTintList(Converters.convertColorToColorStateList(action_TextColor));
            }
        }
        // Listeners are attached only on a full rebind, because the single listener object never
        // changes.
        if ((dirtyFlags & 2) != 0) {
            this.title_.setOnClickListener(this.clickListener1);
            this.action_.setOnClickListener(this.clickListener1);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View view) {
        // The sourceId is ignored, so the title and the action both run the same action. The model
        // is read at click time, and nothing runs if the model or its action is null.
        boolean snackbarModelNotNull = false;
        SnackbarUiModel snackbarModel = this.snackbarModel;
        snackbarModelNotNull = (snackbarModel) != (null);
        if(snackbarModelNotNull) {
            Function0<Unit> snackbarModelOnAction;
            snackbarModelOnAction = snackbarModel.getAction();
            Unit snackbarModelOnActionInvoke;
            if((snackbarModelOnAction) != (null)) {
                snackbarModelOnActionInvoke = snackbarModelOnAction.invoke();
            }
        }
    }
}
