/*
 * Checks whether a base URL answers by repointing the shared DynamicRetrofit to it and calling its
 * health endpoint; only a successful HTTP response gives true, and any caught failure gives false.
 */
package tv.molotov.android.environment.domain.usecase

import java.io.IOException
import java.net.UnknownServiceException
import kotlin.coroutines.cancellation.CancellationException

import tv.molotov.network.phoenix.dynamic.HealthApi

import unnamed.DynamicRetrofit

fun createCheckEnvironmentUseCase(dynamicRetrofit: DynamicRetrofit) = object : CheckEnvironmentUseCase {
    override suspend fun invoke(baseUrl: String): Boolean = try {
        dynamicRetrofit.setBaseUrl(baseUrl)
        val healthApi: HealthApi = dynamicRetrofit.healthApi()
        val response = healthApi.health()
        response.isSuccessful
    } catch (e: CancellationException) {
        throw e
    } catch (e: RuntimeException) {
        false
    } catch (e: UnknownServiceException) {
        false
    } catch (e: IOException) {
        false
    }
}
