/*
 * Describes a button by optional plain and formatted titles plus its interactions.
 */
package tv.molotov.core.shared.domain.model.items

import unnamed.FormattedText

data class ButtonEntity(
    val title: String?,
    val titleFormatter: FormattedText?,
    val interactionsEntity: InteractionsEntity.Button
)
