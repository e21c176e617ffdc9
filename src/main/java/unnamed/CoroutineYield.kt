/*
 * Implements yieldCoroutine on the raw continuation, returning Unit to continue at once or
 * COROUTINE_SUSPENDED after handing the continuation to m.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Yields the thread of the current coroutine dispatcher to other coroutines.
 */
suspend fun yieldCoroutine():Unit {
   return suspendCoroutineUninterceptedOrReturn sc@ { cont ->
     val context = cont.context
     gf4.k(context)
     // A continuation that is not an ir2 carries on without suspending.
     val decoratedcont = cont.intercepted() as? ir2 ?: return@sc Unit
      when{
        decoratedcont.d.isDispatchNeeded(context)-> {
          decoratedcont.m(context, Unit)
          COROUTINE_SUSPENDED

        }
        else->{
          // When no dispatch is needed, m gets the context plus a fresh sx9, whose a flag then
          // decides the result.
          val yieldContext=sx9()
          decoratedcont.m(context + yieldContext, Unit)
          when {
            yieldContext.a -> if (jr2.c(decoratedcont)) COROUTINE_SUSPENDED else Unit
          else -> COROUTINE_SUSPENDED
          }
        }
      }
   }

}
