/*
 * Holds an empty-state view's content: formatted title and subtitle, an optional button with its
 * backend action and outer title, an optional image and section.
 */
package unnamed

import tv.molotov.core.shared.domain.model.SectionEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity

data class EmptyViewEntity(
    val title: FormatterEntity,
    val subtitle: FormatterEntity,
    val buttonText: String?,
    val buttonBackendAction: BackendActionEntity?,
    val imageUrl: String?,
    val buttonOuterTitle: FormatterEntity?,
    val section: SectionEntity?
)
