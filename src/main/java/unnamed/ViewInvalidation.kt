package unnamed

import android.view.View

/**
 * Creates an [ObservableValue] starting at [defaultValue] whose callback invalidates this view.
 */
fun <T> View.invalidatingState(defaultValue: T): ObservableValue<T> =
    ObservableValue(defaultValue) { invalidate() }
