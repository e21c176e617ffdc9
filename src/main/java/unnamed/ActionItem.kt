/*
 * Holds one action entry: a type, optional texts, colour, formatter and badge, and a click handler
 * given the item itself.
 */
package unnamed

import tv.molotov.model.HtmlFormatter
import tv.molotov.model.business.UserBadgeType

class ActionItem(
    val type: Int,
    private val key: String? = null,
    val title: String? = null,
    val titleColor: Int? = null,
    val subtitle: String? = null,
    val subtitleFormatter: HtmlFormatter? = null,
    val userBadgeType: UserBadgeType? = null,
    val onClick: ((item: ActionItem) -> Unit)? = null
)
