/*
 * Turns formatter network models into plain text or domain entities. toFormattedText puts each
 * part title into the format string, while toFormatterEntity keeps the format and maps every part
 * through toFormatterPartEntity.
 */
package unnamed

import tv.molotov.core.shared.api.model.FormatterNetworkModel
import tv.molotov.core.shared.api.model.FormatterPartNetworkModel
import tv.molotov.core.shared.datasource.model.findActionByName
import tv.molotov.core.shared.domain.model.items.InteractionsEntity

// Fills the format's placeholders with the part titles, if there are parts
fun FormatterNetworkModel.toFormattedText(): String =
    parts?.map { it.title }
        ?.toTypedArray()?.let {
            // Only this branch trims the format. When parts is null, the untrimmed format is
            // returned.
            format.trim().format(*it)
        }
        ?: format

fun FormatterNetworkModel.toFormatterEntity(): FormattedText {
    return FormattedText(
        format,
        parts?.map { it.toFormatterPartEntity() }
    )
}

fun FormatterPartNetworkModel.toFormatterPartEntity(): FormatterPartEntity {
    // onClick names with no match in actions are dropped, and a null actions list gives an empty
    // onClick list.
    return FormatterPartEntity(
        title = title,
        type = type,
        id = id,
        color = color,
        isBold = bold,
        interactions = InteractionsEntity.FormatterPart(
            onClick = onClick?.mapNotNull { actionName ->
                actions?.findActionByName(actionName)
            }
        )
    )
}
