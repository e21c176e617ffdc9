/*
 * Declares a marker interface that extends BaseSource and adds no members.
 */
package unnamed

public interface TypeSource: BaseSource
