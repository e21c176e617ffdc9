/*
 * Declares a callable contract that turns an optional user into a pager index.
 */
package tv.molotov.android.myPrograms.core.domain.usecase

import unnamed.UserEntity

interface GetPagerPositionUseCase {
    operator fun invoke(userEntity: UserEntity?): Int
}
