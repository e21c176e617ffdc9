/*
 * Base class for coroutine context elements whose key comes from the constructor.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public abstract class AbstractContextElement(
  override val key: CoroutineContext.Key<*>,
) : CoroutineContext.Element
