/*
 * Type constructor for an integer literal value. It is never denotable and has no declaration or
 * parameters. It reports the supertypes it was given, and refining returns the same instance.
 */
package unnamed

class IntegerValueType(
  private var value: Long,
  private var module: TypeModule,
  private var supertypes: ArrayList<KotlinType>,
) : InnerType {
  override fun isDenotable(): Boolean = false

  override fun getDeclarationDescriptor(): Nothing? = null

  override fun getBuiltIns(): TypeBuiltIns = module.getBuiltIns()

  override fun getParameters(): List<TypeParameter> = emptyList()

  override fun getSupertypes(): Collection<KotlinType> = supertypes

  override fun refine(kotlinTypeRefiner: Event2): InnerType = this

  override fun toString() = "IntegerValueType($value)"
}
