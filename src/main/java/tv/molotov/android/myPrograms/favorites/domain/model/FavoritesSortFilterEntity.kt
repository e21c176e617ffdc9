/*
 * Empty marker interface: it declares no members, so implementers share only the type.
 */
package tv.molotov.android.myPrograms.favorites.domain.model

interface FavoritesSortFilterEntity
