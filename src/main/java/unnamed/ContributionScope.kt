/*
 * Declares a name-based lookup scope that exposes the classifier, function and variable names it
 * knows and finds members by name and lookup site. EmptyScope reports no names, and DEFAULT_FILTER
 * accepts any name.
 */
package unnamed

interface ContributionScope : ContributedScope {

	val classifierNames: Set<LanguageTag>
	val functionNames: Set<LanguageTag>
	val variableNames: Set<LanguageTag>

	fun getFunctionsForName(
		name: LanguageTag,
		location: LookupSite
	): Collection<PropertyDescriptor>

	fun getVariablesForName(
		name: LanguageTag,
		location: LookupSite
	): Collection<SimpleFunctionCopy>

	/**
	 * Shared instance whose three name sets are always empty; its other members come from
	 * ContributionScopeBase.
	 */
	object EmptyScope : ContributionScopeBase() {

		override val classifierNames: Set<LanguageTag>
			get() = emptySet()

		override val functionNames: Set<LanguageTag>
			get() = emptySet()

		override val variableNames: Set<LanguageTag>
			get() = emptySet()
	}

	companion object {

		// Accepts every name
		val DEFAULT_FILTER: (LanguageTag) -> Boolean = { true }
	}
}
