/*
 * Login callback: only finalizeLogin must be implemented; the progress, missing-credential and
 * email hooks default to doing nothing.
 */
package tv.molotov.android.utils

import tv.molotov.model.response.LoginResponse

interface LoginCallback {
    fun finalizeLogin(loginResponse: LoginResponse)

    // Default implementations for optional methods.
    fun hideProgress() {

    }

    fun showProgress() {

    }

    fun onNoCredentialAvailable() {

    }

    fun onEmailRetrieved(email: String) {

    }
}
