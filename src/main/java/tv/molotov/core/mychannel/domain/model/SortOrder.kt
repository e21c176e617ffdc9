/*
 * Names the two sort directions, ascending and descending.
 */
package tv.molotov.core.mychannel.domain.model

enum class SortOrder {
    ASC, DESC
}
