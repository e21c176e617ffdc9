/*
 * Maps environment entities to UI models, marking the one equal to the selected entity and binding
 * the selection callback to each item.
 */
package tv.molotov.android.environment.presentation

import unnamed.EnvironmentEntity
import unnamed.EnvironmentItemUiModel
import unnamed.EnvironmentsUiModel

/**
 * A non-null callback becomes a no-argument action bound to this entity; a null callback stays
 * null.
 */
fun EnvironmentEntity.toUiModel(
    selectedEnvironment: EnvironmentEntity,
    onEnvironmentSelected: ((EnvironmentEntity) -> Unit)? = null
) = EnvironmentItemUiModel(
    name = name,
    url = url,
    isSelected = this == selectedEnvironment,
    onEnvironmentSelected = onEnvironmentSelected?.let { { it(this) } }
)

/**
 * The current environment is mapped without a callback, so only the listed items carry a selection
 * action.
 */
fun List<EnvironmentEntity>.toEnvironmentsUiModel(
    currentEnvironment: EnvironmentEntity,
    selectedEnvironment: EnvironmentEntity,
    onEnvironmentSelected: ((EnvironmentEntity) -> Unit)
) = EnvironmentsUiModel(
    currentEnvironment = currentEnvironment.toUiModel(selectedEnvironment), map { it.toUiModel(selectedEnvironment, onEnvironmentSelected) }
)
