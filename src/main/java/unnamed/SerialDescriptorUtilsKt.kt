/*
 * Picks the JSON write mode from a descriptor's kind, after unwrapping contextual and inline
 * descriptors down to the one that is actually used.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

fun SerialDescriptor.unwrapDescriptor(module: SerializerRegistry): SerialDescriptor = when {
	kind == ObjectType.Idle -> module.findContextualDescriptor(this)?.unwrapDescriptor(module) ?: this
	// An inline descriptor is replaced by its single element's descriptor, and that one is
	// unwrapped again.
	isInline -> getElementDescriptor(0).unwrapDescriptor(module)
	else -> this
}

fun JsonFormat.selectWriteMode(desc: SerialDescriptor): EncodingMode = when (desc.kind) {
	is PolymorphicCategory -> EncodingMode.POLY_OBJ
	SealedChoice.OptionB -> EncodingMode.LIST
	SealedChoice.OptionC -> {
		val elementDescriptor = desc.getElementDescriptor(0).unwrapDescriptor(serializersModule)
		// The mode is MAP when the first element's kind is ContentState or ObjectType.Active;
		// otherwise it is LIST, and only if complex keys are allowed.
		if (elementDescriptor.kind is ContentState || elementDescriptor.kind == ObjectType.Active) EncodingMode.MAP
		else {
			if (!settings().allowsComplexKeys()) throw JsonErrors.invalidKeyKind(elementDescriptor)
			EncodingMode.LIST
		}
	}
	else -> EncodingMode.OBJ
}
