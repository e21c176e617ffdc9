/*
 * Declares ListFactory as a concrete ListFactoryBase that adds no members.
 */
package unnamed

class ListFactory : ListFactoryBase() {}
