/*
 * Describes, for each kind of displayed item, which backend actions to run on user or lifecycle
 * events such as click, display, close, long press and favoriting. Every event slot is nullable,
 * and some hold a list of actions while others hold a single one. Button also carries an optional
 * callback that receives an action and its resolution Result.
 */
package tv.molotov.core.shared.domain.model.items

import tv.molotov.core.actionresolver.domain.resolver.ActionResolverErrorEntity
import unnamed.Result

/**
 * Being sealed, a `when` over it can be exhaustive. Data-class equality compares the action
 * values, but Button's callback is a function compared by reference, so two Buttons with equal
 * actions and different lambda instances are not equal.
 */
sealed class InteractionsEntity {

    // region Card
    data class Card(
        val onClick: List<BackendActionEntity>?,
        val onDisplay: List<BackendActionEntity>? = null,
        val onClose: BackendActionEntity? = null,
    ) : InteractionsEntity()

    /**
     * Has no click action list, only a nullable flag. That leaves three states: true, false, or
     * null when unset. Both fields default to null, so `Dialog()` is valid.
     */
    data class Dialog(
        val onDisplay: List<BackendActionEntity>? = null,
        val hasOnClickAction: Boolean? = null
    ) : InteractionsEntity()

    // region Channel
    data class Channel(
        val onClick: List<BackendActionEntity>?,
        val onLongPress: List<BackendActionEntity>? = null,
    ) : InteractionsEntity()
    // endregion

    // region Person
    data class Person(
        val onClick: List<BackendActionEntity>?,
        val onAddFavorite: List<BackendActionEntity>?,
        val onRemoveFavorite: List<BackendActionEntity>?,
    ) : InteractionsEntity()

    // region Program
    data class Program(
        val onClick: List<BackendActionEntity>?,
        val onLongPress: BackendActionEntity.ShortcutDialog? = null,
        val onAdd: BackendActionEntity? = null,
        val onRemove: BackendActionEntity? = null,
        val onAddFavorite: BackendActionEntity? = null,
        val onRemoveFavorite: BackendActionEntity? = null,
        ) : InteractionsEntity()
// endregion

// region Advertising
    data class Advertising(
        val onClick: BackendActionEntity?,
    ) : InteractionsEntity()
// endregion

// region Button
    data class Button(
        val onClick: List<BackendActionEntity>?,
        val callback: ((BackendActionEntity, Result<ActionResolverErrorEntity, Unit>) -> Unit )? = null
    ) : InteractionsEntity()
// endregion

// region Asset
    data class Asset(val onStartOverClick: BackendActionEntity? = null) : InteractionsEntity()
// endregion

// region Category
    data class Category(val onClick: List<BackendActionEntity>?) : InteractionsEntity()
// endregion

// region Tag
    data class Tag(val onClick: List<BackendActionEntity>?) : InteractionsEntity()
// endregion

    data class Bundle(val onClick: List<BackendActionEntity>? = null) : InteractionsEntity()


// region Option
    data class Option(val onClick: List<BackendActionEntity>?) : InteractionsEntity()

// endregion

// region TradeMarketing
    data class TradeMarketing(
        val onClick: BackendActionEntity?,
        val onDisplay: List<BackendActionEntity>? = null
    ) : InteractionsEntity()

// region Tooltip
    data class Tooltip(val onDisplay: List<BackendActionEntity>? = null) : InteractionsEntity()

    // region FormatterPart
    data class FormatterPart(val onClick: List<BackendActionEntity>? = null) : InteractionsEntity()
// endregion

// region Search
    data class SearchSuggestion(val onClick: List<BackendActionEntity>? = null) :
        InteractionsEntity()
// endregion

}
