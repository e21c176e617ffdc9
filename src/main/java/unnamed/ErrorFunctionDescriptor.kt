/*
 * Placeholder function descriptor for error cases: it carries the special error-function name, an
 * error return type, open modality and public visibility. Every copy path, whether copyWithOwner,
 * copyWithModality or the copy builder, returns this same instance, so requested changes to owner,
 * name, modality or parameters are never applied. User data reads always give null and builder
 * writes are dropped, so the descriptor carries no extra state after construction.
 */
package unnamed

/**
 * Passed to the base: no original descriptor, empty annotations, DECLARATION kind and no source
 * element.
 */
class ErrorFunctionDescriptor(containingDeclaration: CallContext) : SimpleFunctionDescriptor(
    containingDeclaration,
    null,
    Annotations.EMPTY,
    LanguageTag.special(SpecialNames.ERROR_FUNCTION.debugText),
    CallableDescriptor.Kind.DECLARATION,
    SourceElement2.NO_SOURCE
) {
    /**
     * Runs once at construction with two nulls, three empty lists, an error type built for a
     * function return position, OPEN modality and PUBLIC visibility; nothing later alters these.
     */
    init {
        initialize(
            null,
            null,
            ListFactory.empty(),
            ListFactory.empty(),
            ListFactory.empty(),
            ContractsBuilder.createErrorType(ContractProperty.RETURN_TYPE_FOR_FUNCTION),

            Modality.OPEN,
            VisibilityEnum.PUBLIC
        )
    }

    /**
     * All arguments are ignored; the descriptor keeps its original owner and kind.
     */
    override fun copyWithOwner(
        newOwner: DeclarationOwner,
        original: FunctionDescriptorBuilder?,
        kind: CallableDescriptor.Kind,
        name: LanguageTag?,
        annotations: Annotations,
        source: SourceElement2
    ): FunctionCopy {
        return this
    }

    /**
     * Returns null for every key, which matches the copy builder's putUserData discarding its
     * values.
     */
    override fun <V : Any?> getUserData(key: Descriptor.Key<V>): V? {
        return null
    }

    /**
     * Ignores the requested modality and visibility, so callers still see OPEN and PUBLIC
     * afterwards.
     */
    override fun copyWithModality(
        newOwner: DeclarationOwner,
        modality: Modality,
        visibility: DescriptorVisibility,
        kind: CallableDescriptor.Kind,
        copyOverrides: Boolean
    ): SimpleFunctionCopy {
        return this
    }

    /**
     * Fixed at false; setSuspend on the copy builder cannot change it.
     */
    override fun isSuspend(): Boolean {
        return false
    }

    /**
     * Each setter returns the same builder without recording anything, so chained calls still work
     * but build always yields this descriptor unchanged.
     */
    override fun newCopyBuilder(): FunctionDescriptorBuilder.Builder<SimpleFunctionCopy> {
        return object : FunctionDescriptorBuilder.Builder<SimpleFunctionCopy> {
            override fun setHiddenForResolution(): FunctionDescriptorBuilder.Builder<SimpleFunctionCopy> {
                return this
            }

            override fun setValueParameters(parameters: List<*>): FunctionDescriptorBuilder.Builder<SimpleFunctionCopy> {
                return this
            }

            override fun setDispatchReceiverParameter(parameter: TypeParameter?): FunctionDescriptorBuilder.Builder<SimpleFunctionCopy> {
                return this
            }

            override fun setVisibility(visibility: DescriptorVisibility): FunctionDescriptorBuilder.Builder<SimpleFunctionCopy> {
                return this
            }

            override fun setExtensionReceiverParameter(parameter: TypeParameter?): FunctionDescriptorBuilder.Builder<SimpleFunctionCopy> {
                return this
            }

            override fun setSubstitution(substitution: TypeSubstitution): FunctionDescriptorBuilder.Builder<SimpleFunctionCopy> {
                return this
            }

            override fun setCopyOverrides(): FunctionDescriptorBuilder.Builder<SimpleFunctionCopy> {
                return this
            }

            override fun setAdditionalAnnotations(additionalAnnotations: Annotations): FunctionDescriptorBuilder.Builder<SimpleFunctionCopy> {
                return this
            }

            override fun setModality(modality: Modality): FunctionDescriptorBuilder.Builder<SimpleFunctionCopy> {
                return this
            }

            override fun setDropOriginal(): FunctionDescriptorBuilder.Builder<SimpleFunctionCopy> {
                return this
            }

            override fun setOwner(owner: DeclarationOwner): FunctionDescriptorBuilder.Builder<SimpleFunctionCopy> {
                return this
            }

            override fun setKind(kind: CallableDescriptor.Kind): FunctionDescriptorBuilder.Builder<SimpleFunctionCopy> {
                return this
            }

            override fun <V : Any?> putUserData(
                userDataKey: Descriptor.Key<V>,
                value: V?
            ): FunctionDescriptorBuilder.Builder<SimpleFunctionCopy> {
                return this
            }

            override fun setOriginal(original: CallableDescriptor?): FunctionDescriptorBuilder.Builder<SimpleFunctionCopy> {
                return this
            }

            override fun setPreserveSourceElement(): FunctionDescriptorBuilder.Builder<SimpleFunctionCopy> {
                return this
            }

            override fun setSuspend(value: Boolean): FunctionDescriptorBuilder.Builder<SimpleFunctionCopy> {
                return this
            }

            override fun setTypeParameters(parameters: List<*>): FunctionDescriptorBuilder.Builder<SimpleFunctionCopy> {
                return this
            }

            override fun setReturnType(type: KotlinType): FunctionDescriptorBuilder.Builder<SimpleFunctionCopy> {
                return this
            }

            override fun setName(name: LanguageTag): FunctionDescriptorBuilder.Builder<SimpleFunctionCopy> {
                return this
            }

            override fun setHiddenToOvercomeSignatureClash(): FunctionDescriptorBuilder.Builder<SimpleFunctionCopy> {
                return this
            }

            /**
             * Returns the enclosing descriptor, not a new copy.
             */
            override fun build(): SimpleFunctionCopy {
                return this@ErrorFunctionDescriptor
            }
        }
    }

    /**
     * Overridden descriptors are discarded, so none are recorded on this descriptor.
     */
    override fun setOverriddenDescriptors(overriddenDescriptors: MutableCollection<out CallableDescriptor>) {
        // noop
    }
}
