package unnamed

/**
 * The type converters of FeatureDataBase. Its tables hold only strings and booleans, which need
 * none.
 */
class FeatureTypeConverters
