/*
 * A result that carries either an actions JSON string or an error message.
 */
package tv.molotov.core.iap.domain.model

sealed class IapResultEntity {

    data class Success(val actionsJson: String) : IapResultEntity()

    data class Failure(val errorMessage: String) : IapResultEntity()
}
