/*
 * Concrete binding for the bottom dialog template that shows optional primary and secondary
 * buttons and an optional message from one dialog model. setDialogUiModel sets dirty bit 1, and
 * invalidateAll sets bit 2. executeBindings snapshots and clears these bits, then derives each
 * view's text and visibility from which parts of the model are non-null. It attaches the click
 * listeners only on a full pass. Each button click comes back through _internalCallbackOnClick
 * with a source id, which looks up the matching button on the current model and runs its onClick
 * function if there is one.
 */
package tv.molotov.dialog.databinding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;

import kotlin.Unit;

import tv.molotov.designSystem.button.ButtonUiModel;
import tv.molotov.dialog.generated.callback.OnClickListener;
import tv.molotov.dialog.presentation.DialogUiModel;

import kotlin.jvm.functions.Function0;
import unnamed.DialogBindingIds;
import unnamed.DialogMessage;
import unnamed.ViewUtils;

public class LayoutDialogTemplateBottomBindingImpl extends LayoutDialogTemplateBottomBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 marks a model change and bit 2 a full rebind; every access synchronizes on this.
     */
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Source id 1, attached to the secondary button.
     */
    @Nullable
    private final View.OnClickListener mCallback9;
    /**
     * Source id 2, attached to the primary button.
     */
    @Nullable
    private final View.OnClickListener mCallback10;

    public LayoutDialogTemplateBottomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six views are mapped from the inflated root and cast by index in the private
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, LayoutDialogTemplateBottomBindingImpl.sIncludes, LayoutDialogTemplateBottomBindingImpl.sViewsWithIds));
    }

    private LayoutDialogTemplateBottomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index mapping: 0 is the root layout, 1 the message text, 2 the leading space, 3 the
        // secondary button, 4 the trailing space and 5 the primary button.
        super(bindingComponent, root, 0, ((MaterialButton)bindings[3]), ((MaterialButton)bindings[5]), ((Space)bindings[2]), ((Space)bindings[4]), ((TextView)bindings[1]));
        this.mDirtyFlags = -1L;
        this.secondaryButton.setTag(null);
        this.primaryButton.setTag(null);
        this.mboundView0 = ((ConstraintLayout)bindings[0]);
        this.mboundView0.setTag(null);
        this.leadingSpace.setTag(null);
        this.trailingSpace.setTag(null);
        this.messageText.setTag(null);
        this.setRootTag(root);
        this.mCallback9 = new OnClickListener(this, 1);
        this.mCallback10 = new OnClickListener(this, 2);
        // Replaces the all-ones flags with bit 2 and schedules the first pass, which also wires
        // the click listeners.
        this.invalidateAll();
    }

    public void setDialogUiModel(@Nullable DialogUiModel dialogUiModel) {
        this.dialogUiModel = dialogUiModel;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(DialogBindingIds.dialogUiModel);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags;
        SpannableString message;
        synchronized(this) {
            // Copying and zeroing under one lock means a model set during this pass sets bit 1
            // again and schedules another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        DialogUiModel dialogUiModel = this.dialogUiModel;
        boolean isSecondaryButtonVisible = false;
        boolean isPrimaryButtonVisible = false;
        boolean isMessageVisible = false;
        ButtonUiModel primaryButton = null;
        ButtonUiModel secondaryButton = null;
        DialogMessage dialogMessage = null;
        String primaryButtonLabel = null;
        String secondaryButtonLabel = null;
        // A model change (1) or a full pass (2) recomputes every text and visibility, and with a
        // null model every view below ends up hidden or empty.
        if ((dirtyFlags & 3L) != 0L) {
            if (dialogUiModel != null) {
                primaryButton = dialogUiModel.getPrimaryButton();
                dialogMessage = dialogUiModel.getMessage();
                secondaryButton = dialogUiModel.getSecondaryButton();
                // The message text needs a context, taken from the root view, but the message's
                // visibility follows getMessage rather than this text.
                message = dialogUiModel.getMessageText(this.getRoot().getContext());
            } else {
                message = null;
            }

            if (primaryButton != null) {
                primaryButtonLabel = primaryButton.getLabel();
            }

            // Each part is visible exactly when the model supplies it. For example, a model with a
            // message and only a primary button shows the message, the leading space, the primary
            // button and the trailing space, and hides the secondary button.
            isPrimaryButtonVisible = primaryButton != null;
            isMessageVisible = dialogMessage != null;
            isSecondaryButtonVisible = secondaryButton != null;
            if ((dirtyFlags & 3L) != 0L) {
                if (isSecondaryButtonVisible) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }

            if (secondaryButton != null) {
                secondaryButtonLabel = secondaryButton.getLabel();
            }
        } else {
            message = null;
        }

        // The trailing space is shown as soon as either button is shown
        boolean trailingSpaceVisible = (dirtyFlags & 3L) != 0L ? (isSecondaryButtonVisible ? true : isPrimaryButtonVisible) : false;
        // Listeners are set only on a full pass and then stay attached, because the click handler
        // rereads the model on every click.
        if ((dirtyFlags & 2L) != 0L) {
            this.secondaryButton.setOnClickListener(this.mCallback9);
            this.primaryButton.setOnClickListener(this.mCallback10);
        }

        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.secondaryButton, secondaryButtonLabel);
            ViewUtils.setVisible(this.secondaryButton, isSecondaryButtonVisible);
            TextViewBindingAdapter.setText(this.primaryButton, primaryButtonLabel);
            ViewUtils.setVisible(this.primaryButton, isPrimaryButtonVisible);
            // The leading space follows the message, so it appears and disappears together with
            // the message text.
            ViewUtils.setVisible(this.leadingSpace, isMessageVisible);
            ViewUtils.setVisible(this.trailingSpace, trailingSpaceVisible);
            TextViewBindingAdapter.setText(this.messageText, message);
            ViewUtils.setVisible(this.messageText, isMessageVisible);
        }
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    /**
     * No observable fields are tracked, so field-change notices never cause a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean hasListener = false;
        Function0<Unit> clickListener;
        DialogUiModel dialogUiModel;
        int hasModel;
        // Source ids other than 1 and 2 match no case and do nothing.
        switch(sourceId) {
            case 1: {
                // The field is read at click time, so a click after a model swap uses the new
                // model even before the next rebind.
                dialogUiModel = this.dialogUiModel;
                hasModel = dialogUiModel != null ? 1 : 0;
                if (hasModel != 0) {
                    // A missing button or a null onClick on it makes the click a no-op.
                    ButtonUiModel clickedButton = dialogUiModel.getSecondaryButton();
                    int hasButton = clickedButton != null ? 1 : 0;
                    if (hasButton != 0) {
                        clickListener = clickedButton.getOnClick();
                        int hasClickListener = clickListener == null ? 0 : 1;
                        if (hasClickListener != 0) {
                            clickListener.invoke();
                        }
                    }
                }
                break;
            }
            case 2: {
                dialogUiModel = this.dialogUiModel;
                hasModel = dialogUiModel != null ? 1 : 0;
                if (hasModel != 0) {
                    // The primary button gets the same checks as the secondary one: no model, no
                    // button or no onClick means nothing runs.
                    ButtonUiModel clickedButton = dialogUiModel.getPrimaryButton();
                    int hasButton = clickedButton != null ? 1 : 0;
                    if (hasButton != 0) {
                        clickListener = clickedButton.getOnClick();
                        if (clickListener != null) {
                            hasListener = true;
                        }

                        if (hasListener) {
                            clickListener.invoke();
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Accepts only the dialogUiModel id and returns false for any other id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if(DialogBindingIds.dialogUiModel == variableId) {
            this.setDialogUiModel(((DialogUiModel)variable));
            return true;
        }

        return false;
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
