/*
 * Marker interface implemented by both the filter entity and the sort enum.
 */
package tv.molotov.core.mychannel.domain.model

interface MyChannelSortFilterEntity
