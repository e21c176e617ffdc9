/*
 * AbstractBase subclass whose private constructor blocks outside instantiation.
 */
package unnamed

class PrivateSubclass private constructor() : AbstractBase()
