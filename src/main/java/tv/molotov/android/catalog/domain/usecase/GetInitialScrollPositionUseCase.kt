/*
 * Single-method contract, usable as a lambda, that yields an Int scroll position from a catalog, a
 * section slug and two loading flags.
 */
package tv.molotov.android.catalog.domain.usecase

import unnamed.Catalog

fun interface GetInitialScrollPositionUseCase {

    operator fun invoke(catalog: Catalog?, sectionSlug: String?, isLoading: Boolean, shouldConsumeInitialPosition: Boolean): Int

}
