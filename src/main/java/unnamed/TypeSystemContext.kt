/*
 * Declares the type-system queries and conversions a concrete implementation must supply, all
 * without default bodies. It extends ItemEquivalence and works only through marker types such as
 * KotlinTypeMarker, SimpleTypeMarker, TypeArgumentMarker and Job. Conversions that can yield
 * nothing return nullable results, while the predicates return Boolean.
 */
package unnamed

interface TypeSystemContext : ItemEquivalence {
    fun isMarkedNullable(simpleType: SimpleTypeMarker): Boolean
    /**
     * The result is nullable, so callers must handle null before using it as a simple type.
     */
    fun asSimpleType(page: PageMarker): SimpleTypeMarker?
    fun argumentsCount(typeConstructor: Job): Int
    fun isAbstractConstructor(typeConstructor: Job): Boolean
    fun getRawType(type: KotlinTypeMarker): SimpleTypeMarker
    fun isTypeVariable(classifier: ClassifierMarker): Boolean
    /**
     * Combines a collection into one KotlinTypeMarker; what an empty collection yields is left to
     * the implementation.
     */
    fun intersectTypes(types: Collection<KotlinTypeMarker>): KotlinTypeMarker
    /**
     * Takes a ContractMarker and an index, unlike getArgumentAtIndex and getArgumentOrNull, which
     * take a simple type and any type respectively.
     */
    fun getArgumentAt(contract: ContractMarker, index: Int): TypeArgumentMarker
    fun withTypeNullability(type: KotlinTypeMarker, nullable: Boolean): KotlinTypeMarker
    fun isError(type: KotlinTypeMarker): Boolean
    fun isFlexible(type: KotlinTypeMarker): Boolean
    fun isDynamic(type: KotlinTypeMarker): Boolean
    fun asTypeArgumentProjection(type: KotlinTypeMarker): TypeArgumentMarker
    fun toTypeParameterView(simpleType: SimpleTypeMarker): PageMarker
    /**
     * The result is nullable; asTypeArgumentProjection, by contrast, takes a KotlinTypeMarker and
     * returns a non-null argument.
     */
    fun asTypeArgument(marker: BaseMarkerInterface): TypeArgumentMarker?
    fun getParameter(typeConstructor: Job, index: Int): TypeParameterMarker
    fun isCapturedType(type: KotlinTypeMarker): Boolean
    fun isStubType(simpleType: SimpleTypeMarker): Boolean
    fun getArgumentAtIndex(simpleType: SimpleTypeMarker, index: Int): TypeArgumentMarker
    fun substitute(type: KotlinTypeMarker, flag: Boolean): KotlinTypeMarker
    fun isPrimitiveConstructor(typeConstructor: Job): Boolean
    fun isClassTypeConstructor(typeConstructor: Job): Boolean
    fun lowerBoundOf(simpleType: SimpleTypeMarker): SimpleTypeMarker
    /**
     * Unlike getArgumentAt and getArgumentAtIndex, this argument lookup has a nullable result, so
     * callers must handle null.
     */
    fun getArgumentOrNull(type: KotlinTypeMarker, index: Int): TypeArgumentMarker?
    fun isDefinitelyNotNullType(type: KotlinTypeMarker): Boolean
    fun supertypesWithSameConstructor(simpleType: SimpleTypeMarker, typeConstructor: Job): List<SimpleTypeMarker>
    fun isNullable(type: KotlinTypeMarker): Boolean
    fun hasParameterOf(typeParameter: TypeParameterMarker, typeConstructor: Job): Boolean
    /**
     * The result is nullable; callers must handle the case where no captured type is produced.
     */
    fun captureFromArguments(simpleType: SimpleTypeMarker, kind: ClassifierKind): SimpleTypeMarker?
    fun getTypeConstructorOf(type: KotlinTypeMarker): SimpleTypeMarker
    /**
     * Takes a type, whereas argumentsCount takes a Job; the names differ by one letter, so check
     * which receiver is intended.
     */
    fun argumentCount(type: KotlinTypeMarker): Int
    fun withNullability(simpleType: SimpleTypeMarker, nullable: Boolean): SimpleTypeMarker
    fun isStarArgument(argument: TypeArgumentMarker): Boolean
    fun typeConstructorOfSimple(simpleType: SimpleTypeMarker): Job
    fun getTypeOfArgument(argument: TypeArgumentMarker): Direction
    /**
     * Returns a SimpleTypeMarker from a TypedMarker, whereas upperBoundIfFlexible takes a
     * KotlinTypeMarker and returns a TypedMarker.
     */
    fun lowerBoundIfFlexible(typed: TypedMarker): SimpleTypeMarker
    fun contractOf(simpleType: SimpleTypeMarker): ContractMarker
    fun isPrimitiveType(simpleType: SimpleTypeMarker): Boolean
    fun isIntegerLiteral(type: KotlinTypeMarker): Boolean
    fun getDefinitelyNotNull(simpleType: SimpleTypeMarker): ClassifierMarker
    fun isNothingType(simpleType: SimpleTypeMarker): Boolean
    fun asTypeConstructor(typed: TypedMarker): SimpleTypeMarker
    fun getClassifierOf(classifier: ClassifierMarker): BaseMarkerInterface
    fun isSingleClassifierType(classifier: ClassifierMarker): Boolean
    fun getSupertypes(typeConstructor: Job): List<TypeParameterMarker>
    fun sizeOf(contract: ContractMarker): Int
    fun isArrayType(simpleType: SimpleTypeMarker): Boolean
    fun getSupertypeArguments(typeParameter: TypeParameterMarker): List<KotlinTypeMarker>
    fun toSimpleType(type: KotlinTypeMarker): SimpleTypeMarker
    fun isUnitType(type: KotlinTypeMarker): Boolean
    fun getConstructorSupertypes(typeConstructor: Job): Collection<KotlinTypeMarker>
    fun getTypeOfArgumentView(argument: TypeArgumentMarker): KotlinTypeMarker
    fun isInlineClass(typeConstructor: Job): Boolean
    fun isIntersection(typeConstructor: Job): Boolean
    fun isNotNullType(simpleType: SimpleTypeMarker): Boolean
    fun hasNonEmptyAnnotations(type: KotlinTypeMarker): Boolean
    fun isSingleClassifier(typeConstructor: Job): Boolean
    fun isStarProjection(type: KotlinTypeMarker): Boolean
    fun getDirection(typeParameter: TypeParameterMarker): Direction
    fun withoutAnnotations(type: KotlinTypeMarker): KotlinTypeMarker
    fun getTypeOfClassifier(classifier: ClassifierMarker): KotlinTypeMarker
    fun getUpperBounds(simpleType: SimpleTypeMarker): Collection<KotlinTypeMarker>
    fun asCapturedType(typed: TypedMarker): ConstraintOrigin
    fun getClassifierKind(classifier: ClassifierMarker): ClassifierKind
    fun isCapturedTypeArgument(type: KotlinTypeMarker): Boolean
    fun isTypeArgumentMarker(type: KotlinTypeMarker): Boolean
    /**
     * Returns a type nested in TypeCheckState, so implementations depend on that class.
     */
    fun getCapturedStatus(simpleType: SimpleTypeMarker): TypeCheckState.CaptureStatus
    fun areSameConstructors(typeConstructor: Job, other: Job): Boolean
    fun getTypeProjectionOf(classifier: TypeParameterClassifierMarker): TypeParameterMarker
    fun upperBoundIfFlexible(type: KotlinTypeMarker): TypedMarker
    fun getBuiltinType(typeConstructor: Job): TypeParameterMarker
    fun typeConstructorOf(type: KotlinTypeMarker): Job
    fun getArgumentsOf(type: KotlinTypeMarker): List<TypeArgumentMarker>
    fun isSimpleProjection(simpleType: SimpleTypeMarker): Boolean
    fun isNothingConstructor(typeConstructor: Job): Boolean
}
