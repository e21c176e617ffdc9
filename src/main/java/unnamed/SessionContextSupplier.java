/*
 * Stores session-context arguments and builds the context only when create is called. The nine
 * fields are passed, in declaration order, to SessionContextFactory.access$4100. Every field is
 * final and public, so the stored values are visible to callers but fixed after construction.
 */
package unnamed;

import android.webkit.WebView;

public final class SessionContextSupplier implements ValueFactory {
    public final String partnerName;
    public final String partnerVersion;
    public final String scriptLanguage;
    public final ContextConfig contextConfig;
    public final String contentUrl;
    public final WebView webView;
    public final String customReferenceId;
    public final String emptyValue;
    public final ScriptSet verificationScripts;

    public SessionContextSupplier(String partnerName, String partnerVersion, String scriptLanguage, ContextConfig contextConfig, String contentUrl, WebView webView, String customReferenceId, String emptyValue, ScriptSet verificationScripts) {
        // Partner name, script language and the empty value are fixed regardless of the arguments.
        this.partnerName = "Google";
        // Unlike the fixed fields, these come straight from the constructor arguments, including
        // the WebView reference.
        this.partnerVersion = partnerVersion;
        this.scriptLanguage = "javascript";
        this.contextConfig = contextConfig;
        this.contentUrl = contentUrl;
        this.webView = webView;
        this.customReferenceId = customReferenceId;
        this.emptyValue = "";
        this.verificationScripts = verificationScripts;
    }

    /**
     * Each call runs the factory again with the same stored values, so repeated calls all receive
     * the identical WebView and script set.
     */
    @Override
    public final Object create() {
        return SessionContextFactory.access$4100(this.partnerName, this.partnerVersion, this.scriptLanguage, this.contextConfig, this.contentUrl, this.webView, this.customReferenceId, this.emptyValue, this.verificationScripts);
    }
}
