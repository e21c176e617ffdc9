/*
 * Marker interface: a Job subtype that adds no members of its own.
 */
package unnamed

interface ContractMarker : Job
