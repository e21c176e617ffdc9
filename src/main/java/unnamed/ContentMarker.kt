package unnamed

/**
 * Marker interface
 */
interface ContentMarker : FunctionTable
