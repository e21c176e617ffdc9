/*
 * Declares the suspend calls that reach an authentication backend; each returns a Result holding
 * either a DefaultErrorEntity or the success value.
 */
package tv.molotov.core.authentication.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.AuthenticationEntity
import unnamed.Result

interface AuthenticationDataSource {
    suspend fun register(email: String, password: String, birthday: String, gender: String): Result<DefaultErrorEntity, AuthenticationEntity>
    suspend fun login(email: String, password: String): Result<DefaultErrorEntity, AuthenticationEntity>
    suspend fun login(facebookToken: String):Result<DefaultErrorEntity, AuthenticationEntity>
    suspend fun logout(accessToken: String): Result<DefaultErrorEntity, Unit>
    suspend fun resetPassword(email: String): Result<DefaultErrorEntity, Unit>
    /**
     * Unlike the other calls, success here may carry null, which a caller must handle separately
     * from failure.
     */
    suspend fun continueLogin(): Result<DefaultErrorEntity, AuthenticationEntity?>
}
