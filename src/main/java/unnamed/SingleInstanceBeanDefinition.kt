/*
 * Instance factory that keeps nothing: every get calls create again, and drop only fires the
 * onClose callback with null.
 */
package unnamed

class SingleInstanceBeanDefinition<T>(beanDefinition: BeanDefinition<T>) : InstanceFactory<T>(beanDefinition) {
    override fun drop(scope: Scope?) {
        beanDefinition.callbacks.onClose?.let { it(null) }
    }

    override fun dropAll() {}
    override fun get(context: InstanceContext): T {
        return create(context)
    }
}
