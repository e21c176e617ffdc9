package unnamed

/** The factory of an offer page's repository, keyed by the page's URL. */
typealias BundleOfferRepositoryFactory<R> = RepositoryFactory<String, R>
