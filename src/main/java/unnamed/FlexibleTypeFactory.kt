/*
 * Only the platform-type id is accepted, and any other id produces an error type. An accepted id
 * gives a raw type when the proto carries the raw-type extension, and a plain flexible type
 * otherwise.
 */
package unnamed

object FlexibleTypeFactory : FlexibleTypeDeserializer {
    override fun computeFlexibleType(
        proto: ProtoType, flexibleId: String, lowerBound: AbstractKotlinType, upperBound: AbstractKotlinType
    ): KotlinType {
        if (flexibleId != "kotlin.jvm.PlatformType") {
            return ContractsBuilder.createError(ContractProperty.ERROR_FLEXIBLE_TYPE, flexibleId, lowerBound.toString(), upperBound.toString())
        }
        return if (proto.hasExtension(ProtoBufExtensions.flexibleRawType)) RawType(lowerBound, upperBound)
        else KotlinTypeFactory.flexibleType(lowerBound, upperBound)
    }
}
