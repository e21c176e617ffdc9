/*
 * Keeps one lazily built instance per bean definition. getOrCreate locks on this object, builds
 * the instance on first use and returns the cached value afterwards. release passes the cached
 * value to the definition's onRelease callback and clears it, so the next getOrCreate builds a new
 * one.
 */
package unnamed

class SingleBeanInstance<T>(beanDefinition: BeanDefinition<T>) : BeanInstance<T>(beanDefinition) {
    private var cachedInstance: T? = null
    override fun create(context: InstanceContext): T {
        return if (cachedInstance == null) {
            // Delegates to BeanInstance's own creation. The result is cached by createIfAbsent,
            // not here.
            super.create(context)
        } else {
            requireInstance()
        }
    }

    override fun release(scope: Scope?) {
        // onRelease receives null when nothing was cached.
        definition.callbacks().onRelease?.invoke(cachedInstance)
        cachedInstance = null
    }

    override fun close() {
        release()
    }

    override fun getOrCreate(context: InstanceContext): T {
        PlatformTools.synchronized(this) {
            createIfAbsent(this, context)
        }
        // Read after the lock is left. If nothing is cached, error throws IllegalStateException.
        return requireInstance()
    }

    fun hasInstance(context: InstanceContext): Boolean {
        return cachedInstance != null
    }

    private fun createIfAbsent(it: SingleBeanInstance<T>, context: InstanceContext) {
        if (!it.hasInstance(context)) {
            cachedInstance = (it.create(context))
        }
    }

    private fun requireInstance() = cachedInstance ?: error("Single instance created couldn't return value")
}
