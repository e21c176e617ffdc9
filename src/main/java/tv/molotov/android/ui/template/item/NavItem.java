package tv.molotov.android.ui.template.item;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An entry of a screen's section navigation: the section's slug, its title, and what happens when
 * it is picked.
 */
public class NavItem {

    public enum Type {
        /** An item linked to no section (see {@link CustomNavItemFactory}). */
        CUSTOM,
        /** An item that selects its section when picked (see {@link SectionNavItemFactory}). */
        SELECTABLE
    }

    /** Told that the item was picked; returns whether it handled it. */
    public interface OnSelectedListener {
        boolean onSelected();
    }

    @NonNull
    private final String id;
    @NonNull
    private final String title;
    @NonNull
    private final Type type;
    @Nullable
    private final OnSelectedListener listener;

    public NavItem(@NonNull String id, @NonNull String title, @NonNull Type type, @Nullable OnSelectedListener listener) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.listener = listener;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @NonNull
    public Type getType() {
        return type;
    }

    /**
     * Picks the item: false when it has no listener or the listener did not handle it.
     */
    public boolean select() {
        return listener != null && listener.onSelected();
    }
}
