package unnamed

/** The formatted text that buttons, dialogs and items carry: the callers' name for FormatterEntity. */
typealias FormattedText = FormatterEntity
