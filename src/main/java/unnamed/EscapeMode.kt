package unnamed

/**
 * How text is escaped.
 */
enum class EscapeMode {
    /**
     * Leaves the text unchanged.
     */
    PLAIN {
        override fun escape(string: String): String {
            return string
        }
    },

    /**
     * Escapes `<` and `>` as HTML entities.
     */
    HTML {
        override fun escape(string: String): String {
            // Only angle brackets change, so "a<b" becomes "a&lt;b"; ampersands and quotes pass
            // through.
            return string.replace("<", "&lt;").replace(">", "&gt;")
        }
    };

    abstract fun escape(string: String): String;
}
