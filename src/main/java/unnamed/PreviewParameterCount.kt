package unnamed

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import java.io.IOException

/**
 * A helper method to count the number of values that a [PreviewParameterProvider] hosts.
 */
@Throws(IOException::class)
fun <T : Any?> PreviewParameterProvider<T>.countValues(): Int {
    // This walks the whole values sequence, so a lazily built provider is fully evaluated on every
    // call.
    return values.count()
}

/**
 * A helper method to count the number of values that a [PreviewParameterProvider] hosts.
 */
@Throws(IOException::class)
fun <T : Any?> PreviewParameterProvider<T>.countPreviewValues(): Int {
    // This delegates to countValues and always returns the same count.
    return countValues()
}
