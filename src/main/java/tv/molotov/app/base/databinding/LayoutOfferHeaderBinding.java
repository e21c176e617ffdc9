/*
 * View binding for the offer header. inflate builds the layout, and the private constructor finds
 * each view by id once and keeps the root for getRoot.
 */
package tv.molotov.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unnamed.R;

/**
 * Binding of layout_offer_header, the phone offer page's header: the backdrop, the offer's logo,
 * its feature lines, caption and copyright, and the close button.
 */
public final class LayoutOfferHeaderBinding implements ViewBinding {
    @NonNull
    private final View root;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView badgeIcon;
    @NonNull
    public final ViewGroup contentLayout;
    @NonNull
    public final TextView headerOfferCaption;
    @NonNull
    public final TextView headerOfferCopyright;
    @NonNull
    public final View rightIcon;

    /**
     * Lookups run only here, so a view added later under one of these ids is not reached through
     * the fields.
     */
    private LayoutOfferHeaderBinding(@NonNull View root) {
        this.root = root;
        leftIcon = root.findViewById(R.id.leftIcon);
        badgeIcon = root.findViewById(R.id.badgeIcon);
        contentLayout = root.findViewById(R.id.contentLayout);
        headerOfferCaption = root.findViewById(R.id.headerOfferCaption);
        headerOfferCopyright = root.findViewById(R.id.headerOfferCopyright);
        rightIcon = root.findViewById(R.id.rightIcon);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static LayoutOfferHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Inflating with attach set to false and adding afterwards makes the inflated layout, not
        // the parent, the root kept here, while the parent still supplies its layout params.
        View root = inflater.inflate(R.layout.layout_offer_header, parent, false);
        // With attachToParent true but no parent, the header is returned unattached instead of
        // failing.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new LayoutOfferHeaderBinding(root);
    }
}
