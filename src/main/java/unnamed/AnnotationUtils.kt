/*
 * Wraps runtime annotations in AnnotationWrapper: one function returns the first annotation whose
 * class id matches a fully qualified name, the other wraps every annotation in order.
 */
package unnamed

fun Array<out Annotation>.findAnnotation(
    fqName: FqName,
): AnnotationWrapper? =
    firstOrNull { annotation ->
        val type = annotation.annotationClass.java
        val annotationClassId = type.classId
        annotationClassId.asSingleFqName() == fqName
    }?.let { annotation ->
        AnnotationWrapper(
            annotation = annotation
        )
    }

fun Array<out Annotation>.toAnnotationList(): List<AnnotationWrapper> =
    map { annotation ->
        AnnotationWrapper(
            annotation = annotation
        )
    }
