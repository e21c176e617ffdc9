/*
 * Runs a backend API request action as an HTTP call and turns the reply into a list of domain
 * actions. The branch is chosen by the action's method. GET sends no body, while POST and DELETE
 * send the payload's string form, or an empty JSON object when there is no payload. A failed call
 * passes its error through unchanged. A successful call whose reply or callback list is absent
 * yields an empty list.
 */
package tv.molotov.core.requestcallbackaction.api

import okhttp3.RequestBody.Companion.toRequestBody

import tv.molotov.core.request.launchRequest
import tv.molotov.core.request.launchRequestWithUnknownReturnType
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.requestcallbackaction.api.model.CallbackActionNetworkModel
import tv.molotov.core.requestcallbackaction.data.datasource.RequestCallbackActionsDataSource
import tv.molotov.core.shared.api.model.items.ActionNetworkModel
import tv.molotov.core.shared.datasource.model.unkeyedToBackendAction
import tv.molotov.core.shared.domain.model.items.BackendActionEntity

import unnamed.Result

class NetworkRequestCallbackActionsDataSource(
    private val api: RequestCallbackActionsApi
) : RequestCallbackActionsDataSource {

    // Sent when the action carries no payload
    private val emptyBody = "{}".toRequestBody()

    override suspend fun executeRequestAndGetReturnedActions(requestAction: BackendActionEntity.ApiRequest):
        Result<DefaultErrorEntity, List<BackendActionEntity>> {
        // The when covers every Method value with no else branch, so adding a method to the enum
        // forces a new branch here.
        val response = when (requestAction.method) {
            BackendActionEntity.ApiRequest.Method.GET -> {
                launchRequest {
                    api.executeGet(requestAction.url)
                }
            }

            BackendActionEntity.ApiRequest.Method.POST -> {
                launchRequest {
                    val body = requestAction.payload?.toString()?.toRequestBody() ?: emptyBody
                    api.executePost(requestAction.url, body)
                }
            }

            BackendActionEntity.ApiRequest.Method.DELETE -> {
                launchRequestWithUnknownReturnType {
                    val body = requestAction.payload?.toString()?.toRequestBody() ?: emptyBody
                    api.executeDelete(requestAction.url, body)
                }
            }
        }
        // The failure is rebuilt rather than returned, so that its success type becomes the action
        // list instead of the network model.
        return when (response) {
            is Result.Failure -> Result.Failure(response.error)
            is Result.Success -> {
                // The success value can be null, for example when the reply has no body, and that
                // case gives an empty list rather than a failure.
                val actions = response.value?.toBackendActions() ?: listOf()
                Result.Success(actions)
            }
        }
    }

    /**
     * Actions that unkeyedToBackendAction maps to null are dropped, and a missing callbackActions
     * list gives an empty result.
     */
    private fun CallbackActionNetworkModel.toBackendActions(): List<BackendActionEntity> =
        this.callbackActions
            ?.mapNotNull(ActionNetworkModel::unkeyedToBackendAction)
            ?: listOf()
}
