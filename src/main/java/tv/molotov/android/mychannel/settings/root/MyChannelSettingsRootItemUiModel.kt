/*
 * Holds one settings row: a title, an optional subtitle, and a tap action.
 */
package tv.molotov.android.mychannel.settings.root

data class MyChannelSettingsRootItemUiModel(
    val title: String,
    val subtitle: String? = null,
    val action: () -> Unit = {}
)
