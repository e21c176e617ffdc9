package unnamed

import android.content.Context
import android.net.Uri
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import tv.molotov.android.environment.data.datasource.LocalEnvironmentDataSource

/** The web pages of the account, on the environment's web view base URL. */
object UrlHelper : KoinComponent {
    private var webBaseUrl: String? = null

    /** [pattern] holds one %s, replaced by the environment's web view base URL. */
    @Suppress("UNUSED_PARAMETER")
    fun buildUrl(context: Context, pattern: String): String {
        val base = webBaseUrl ?: get<LocalEnvironmentDataSource>().getEnvironment().webviewBaseUrl.trimEnd('/')
        webBaseUrl = base
        return String.format(pattern, base)
    }

    /** Forgets the base URL, so that the next page reads the environment again. */
    @Suppress("UNUSED_PARAMETER")
    fun reset(context: Context) {
        webBaseUrl = null
    }

    fun withLocale(url: String, locale: String?): String =
        if (locale.isNullOrEmpty()) url else Uri.parse(url).buildUpon().appendQueryParameter("locale", locale).build().toString()

    fun toHttps(url: String): String = if (url.startsWith("http://")) "https://" + url.removePrefix("http://") else url
}
