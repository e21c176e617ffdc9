/*
 * Implements the updater operations for futures with plain reads and writes of the holder's fields
 * inside a synchronized block on that holder. Each compare-and-set compares by reference, writes
 * only on a match, and reports whether it wrote. The two exchange methods return the old list
 * after storing the new one. The two waiter setters write fields directly without locking.
 */
package unnamed;

final class SynchronizedFieldUpdater extends AtomicUpdater {
    SynchronizedFieldUpdater(ConstructorToken token)
    {
      super(null);
    }

    @Override
    final ListenerNode exchangeListeners(FutureHolder futureHolder, ListenerNode newValue) {
        synchronized (futureHolder) {
            ListenerNode oldValue = FutureHolder.getListeners(futureHolder);
            // When the new list is the same object as the old, the write is skipped; the old value
            // is still returned.
            if (oldValue != newValue)
                FutureHolder.setListeners(futureHolder, newValue);
            return oldValue;
        }
    }

    @Override
    final WaiterNode exchangeWaiters(FutureHolder futureHolder, WaiterNode newValue)
    {
        synchronized (futureHolder)
        {
            WaiterNode oldList = FutureHolder.getWaiters(futureHolder);
            if (oldList != newValue)
                FutureHolder.setWaiters(futureHolder, newValue);
            return oldList;
        }
    }

    @Override
    final void setWaiterNext(WaiterNode waiter, WaiterNode newNext) {
        // Unlocked write: it is visible to other threads only through later synchronization on the
        // holder.
        waiter.next = newNext;
    }

    @Override
    final void setWaiterThread(WaiterNode waiter, Thread newThread)
    {
        waiter.thread = newThread;
    }

    @Override
    final boolean casListeners(FutureHolder futureHolder, ListenerNode expectedListeners, ListenerNode updatedListeners)
    {
        boolean flag = false;

        synchronized (futureHolder)
        {
            // Identity comparison: an equal but distinct list does not match, and the method
            // returns false without writing.
            if (FutureHolder.getListeners(futureHolder) == expectedListeners)
            {
                FutureHolder.setListeners(futureHolder, updatedListeners);
                flag = true;
            }
            return flag;
        }
    }

    @Override
    final boolean casValue(FutureHolder futureHolder, Object expValue, Object newValue) {
        synchronized (futureHolder)
        {
            // Holding the lock across the read and the write makes the check and the update one
            // step for all callers that lock the same holder.
            if (FutureHolder.getValue(futureHolder) == expValue)
            {
                FutureHolder.setValue(futureHolder, newValue);
                return true;
            } else
            {
                return false;
            }
        }
    }

    @Override
    final boolean casWaiters(FutureHolder futureHolder, WaiterNode waiter, WaiterNode updatedWaiter)
    {
        boolean flag = false;

        synchronized (futureHolder)
        {
            if (FutureHolder.getWaiters(futureHolder) == waiter)
            {
                FutureHolder.setWaiters(futureHolder, updatedWaiter);
                flag = true;
            }
            return flag;
        }
    }
}
