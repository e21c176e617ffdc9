package unnamed

/** Builds the person page's repository for a page url, as [BundleOfferRepositoryFactory] does for offers. */
typealias PersonRepositoryFactory<R> = RepositoryFactory<String, R>
