/*
 * Implements Lockable by delegating to one Lock, a new ReentrantLock unless one is supplied;
 * subclasses reach it through getLock.
 */
package unnamed

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class LockWrapper(private val lock: Lock = ReentrantLock()) : Lockable {

    protected fun getLock(): Lock = lock

    override fun lock() {
        lock.lock()
    }

    override fun unlock() {
        lock.unlock()
    }
}
