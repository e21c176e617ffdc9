/*
 * Extends PropertyImpl with a setter object that is created on first access and then reused.
 * Setting a value through the property goes via invokeSetter to that setter's call method.
 */
package unnamed

/** A mutable property whose setter is created lazily. */
internal class MutablePropertyImpl<T, V> : PropertyImpl<T, V>, MutableProperty<T, V> {

  internal constructor(
    container: GeneratedDeclarationContainer,
    name: String,
    signature: String,
    boundReceiver: Any?,
  ) : super(container, name, signature, boundReceiver)

  internal constructor(
    container: GeneratedDeclarationContainer,
    descriptor: GeneratedPropertyDescriptor,
  ) : super(container, descriptor)

  /**
   * PUBLICATION mode allows several threads to run the initializer at the same time, but only the
   * first result is stored, and every later access returns it.
   */
  private val setterLazy = lazy(LazyThreadSafetyMode.PUBLICATION) { SetterReference(this) }

  override val setter: SetterReference<T, V>
    get() = setterLazy.value

  internal fun invokeSetter(receiver: T, value: V) {
    setter.call(receiver, value)
  }

  /**
   * A [MutableProperty.Setter] that forwards invocations to the setter of [property].
   */
  class SetterReference<T, V>(
    override val property: MutablePropertyImpl<T, V>,
  ) : BasePropertyImpl.GeneratedPropertySetterImpl<V>(), MutableProperty.Setter<T, V> {
    /**
     * Forwards to the owning property's invokeSetter with the same receiver and value.
     */
    override fun invoke(receiver: T, value: V) {
      property.invokeSetter(receiver, value)
    }
  }

}
