package tv.molotov.designSystem.decoratedButton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A dialog's button with its text above or below it (ButtonGravity); the dialog templates' layouts
 * hold it.
 */
public class DecoratedButtonView extends FrameLayout {

    public DecoratedButtonView(@NonNull Context context) {
        super(context);
    }

    public DecoratedButtonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
