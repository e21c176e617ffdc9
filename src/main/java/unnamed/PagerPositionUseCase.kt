/*
 * Picks the page the My Programs pager opens on and returns that page's position. A FREE user gets
 * FAVORITES, and every other user type, or a null user or type, gets RECORDED.
 */
package unnamed

import tv.molotov.android.myPrograms.core.domain.usecase.GetPagerPositionUseCase
import tv.molotov.android.myPrograms.core.pager.MyProgramsPages
import tv.molotov.core.user.domain.model.UserTypeEntity

internal fun createPagerPositionUseCase(): GetPagerPositionUseCase {
    return object : GetPagerPositionUseCase {
        override fun invoke(userEntity: UserEntity?): Int {
            return when (userEntity?.userType) {
                UserTypeEntity.FREE -> MyProgramsPages.FAVORITES
                else -> MyProgramsPages.RECORDED
            }.position
        }
    }
}
