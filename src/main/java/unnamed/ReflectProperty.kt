package unnamed

/** A reflected property with a descriptor string and a signature. */
public interface ReflectProperty<out T> : ReflectedCallable, ReflectedElement, ReflectedDeclaration {
  /** Returns whether [value] is accepted by this property. */
  public fun accepts(value: Any?): Boolean

  public val descriptorString: String

  public val signature: String

  /**
   * Implementations must keep this consistent with equals.
   */
  override fun hashCode(): Int

  public val isBound: Boolean
}
