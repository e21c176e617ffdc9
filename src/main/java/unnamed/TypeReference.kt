package unnamed

interface TypeReference : AnnotatedElement {
  val classifier: Classifier?

  val isMarkedNullable: Boolean

  val arguments: List<TypeProjection>
}
