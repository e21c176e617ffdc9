/*
 * Fills the screen area with a surface in the theme background colour and shows one fixed greeting
 * in the theme's largest heading style.
 */
package tv.molotov.android.parentalcontrol.settings

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun ProtectionLevel() {
    Surface(color = MaterialTheme.colors.background) {
        Text(text = "Hello Compose", style = MaterialTheme.typography.h1)
    }
}
