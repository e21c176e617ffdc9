package unnamed

/**
 * Owner may be null; the message text never depends on it.
 */
class DeprecatedAnnotationDescriptor(
    owner: JavaAnnotationOwner?,
    c: LazyJavaResolverContext
) : AnnotationDescriptorBase(c, owner, SourceElement.Names.NO_SOURCE) {
    // Always reports a single message argument with a fixed text
    override val allValueArguments: Map<LanguageTag, ConstantValue<*>> by c.storageManager.createLazyValue {
        mapOf(StandardNames.instance.messageArgumentName() to StringValue("Deprecated in Java"))
    }
}
