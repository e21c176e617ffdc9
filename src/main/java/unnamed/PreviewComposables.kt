/*
 * Two shared composable lambdas that emit nothing, one for placeholder slots and one for error
 * slots.
 */
package unnamed

import androidx.compose.runtime.Composable

object PreviewComposables {
	val placeholderContent: @Composable () -> Unit = {}
	val errorContent: @Composable () -> Unit = {}
}
