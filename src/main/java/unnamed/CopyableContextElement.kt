/*
 * A thread-bound context element that can copy itself for a child context or merge into one.
 */
package unnamed

public interface CopyableContextElement<S> : ThreadBoundElement<S> {
  public fun copyForChild(): CopyableContextElement<S>
  public fun mergeForChild(overwritingElement: ExecutionContext.Element): ExecutionContext
}
