/*
 * Thread-local whose per-thread initial value comes from CachedValueFactory.access$4100 on first
 * get.
 */
package unnamed;

final class ThreadLocalCache extends ThreadLocal {
    @Override
    protected final Object initialValue() {
        return CachedValueFactory.access$4100();
    }
}
