// Stand-in for the video analytics SDK's entry point, which no registry serves: one plugin for the
// process, started with an account code and options, until it is destroyed.
package com.npaw

import android.app.Application
import com.npaw.core.options.AnalyticsOptions

object NpawPluginProvider {
    private var instance: NpawPlugin? = null

    @JvmStatic
    fun initialize(accountCode: String?, application: Application?, options: AnalyticsOptions) {
        instance?.destroy()
        instance = NpawPlugin(accountCode, application, options)
    }

    @JvmStatic
    fun getInstance(): NpawPlugin? = instance

    @JvmStatic
    fun destroy() {
        instance?.destroy()
        instance = null
    }
}
