/*
 * Applies a subclass's edits to a section's context, skipping a null section or a null context.
 * DEFAULT_OVERLOAD is an instance whose edit does nothing.
 */
package tv.molotov.model.business;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.molotov.model.container.SectionContext;
import tv.molotov.model.container.TileSection;

/**
 * Overloads the context of a section by overriding some of its values
 */
public abstract class SectionOverload {

    public static final SectionOverload DEFAULT_OVERLOAD = new SectionOverload() {
        @Override
        public void contextOverload(@NonNull final SectionContext context) {

        }
    };

    public void overloadSection(@Nullable TileSection section) {
        // This is the null-safe entry point, so contextOverload is only ever reached with a
        // non-null context.
        if (section != null) {
            final SectionContext context = section.context;
            if (context != null) {
                contextOverload(context);
            }
        }
    }

    public abstract void contextOverload(@NonNull SectionContext context);

}
