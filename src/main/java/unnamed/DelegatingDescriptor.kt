package unnamed

/**
 * A [DescriptorVisibility] that takes its name and visibility from a delegate.
 */
abstract class DelegatingDescriptor(override val delegate: Visibility) : DescriptorVisibility() {

    override fun getName(): String = delegate.name

    /**
     * Converts the delegate's effective visibility, not its declared visibility.
     */
    override fun getVisibility(): DescriptorVisibility =
        DescriptorVisibilityUtils.toDescriptorVisibility(delegate.effectiveVisibility())
}
