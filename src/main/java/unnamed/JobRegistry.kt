/*
 * Declares JobRegistry with no members of its own; all behaviour comes from JobRegistryBase.
 */
package unnamed

class JobRegistry : JobRegistryBase()
