/*
 * Open descriptor of type usage built from a visibility kind, optional sources and an optional
 * scope. Subclasses must override every accessor and withSource before the class can be used.
 */
package unnamed

public open class TypeUsageInfo(
  private val howThisTypeIsUsed: VisibilityKind,
  private val sources: Set<TypeSource>?,
  private val scope: AbstractKotlinType?,
) {
  // The base implementations always throw.
  public open fun getScope(): AbstractKotlinType? = throw NullPointerException()

  public open fun getUsage(): VisibilityKind = throw NullPointerException()

  public open fun getSources(): Set<TypeSource>? = throw NullPointerException()

  public open fun withSource(source: TypeSource): TypeUsageInfo = throw NullPointerException()

  /**
   * Subclasses must also override hashCode before instances go into hash-based collections.
   */
  override fun hashCode(): Int = throw NullPointerException()
}
