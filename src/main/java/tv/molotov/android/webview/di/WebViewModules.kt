/*
 * Koin module that builds WebViewViewModel from a caller-supplied title and PaymentUrl, resolving
 * its other dependencies from the container.
 */
package tv.molotov.android.webview.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import unnamed.WebViewViewModel
import unnamed.PaymentUrl

val webViewModule = module {
    // Callers must pass the parameters in this order, title then url.
    viewModel { (title: String, url: PaymentUrl) ->
        WebViewViewModel(title, url, get(), get(), get(), get(), get(), get())
    }
}
