package tv.molotov.network.api

import androidx.lifecycle.MutableLiveData
import tv.molotov.model.auth.AccessToken
import tv.molotov.network.interceptor.MolotovApiRequestInterceptor

object MolotovApi {

    // The API is built on first access
    private val apiLazy = lazy {
        // Built once on first access; lazy defaults to synchronized mode, so concurrent first
        // callers share one instance.
        MolotovApiBuilder().createApi()
    }

    val accessTokenLiveData = MutableLiveData<AccessToken>()

    val api
        get () = apiLazy.value

    // Listener handed to the request interceptor to be notified of API errors
    var errorListener: MolotovApiRequestInterceptor.OnApiErrorListener? = null
}
