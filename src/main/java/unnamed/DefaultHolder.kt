/*
 * Declares an empty singleton object that has no members or state.
 */
package unnamed

public object DefaultHolder
