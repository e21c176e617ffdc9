package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Helper to load fonts in the application
 */
@Immutable
object AppFonts {
	/**
	 * The font family of the application.
	 *
	 * Contains:
	 * - [FontResources.regular] for [FontWeight.Normal]
	 * - [FontResources.semiBold] for [FontWeight.SemiBold]
	 * - [FontResources.bold] for [FontWeight.Bold]
	 */
	val fontFamily: FontFamily = FontFamily(
		Font(
			resId = FontResources.regular,
			weight = FontWeight.Normal,
			style = FontStyle.Normal
		),
		Font(
			resId = FontResources.semiBold,
			weight = FontWeight.SemiBold,
			style = FontStyle.Normal
		),
		Font(
			resId = FontResources.bold,
			weight = FontWeight.Bold,
			style = FontStyle.Normal
		)
	)

}
