/*
 * Tells the two kinds of option list apart: sorting or filtering.
 */
package tv.molotov.android.mychannel.core.filter.uimodel

enum class FilterSortType {
    SORT, FILTER
}
