/*
 * Domain entry point that refreshes references and reports any failure as a DefaultErrorEntity.
 */
package tv.molotov.core.reference.domain

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

public interface RefreshReferencesUseCase {
    public suspend operator fun invoke(): Result<DefaultErrorEntity, Unit>
}
