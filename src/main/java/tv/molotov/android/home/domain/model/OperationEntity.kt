/*
 * Enumerates three operations on something: adding it, removing it or updating it.
 */
package tv.molotov.android.home.domain.model

enum class OperationEntity {
    ADD, REMOVE, UPDATE
}
