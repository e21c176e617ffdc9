/*
 * Defines a descriptor taken from a wrapped token serializer, and adapted serializers for the Int
 * suspend callback and the cancel callback, each given a fully qualified serial name.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor

val voidDescriptor: SerialDescriptor = SerialTypeToken
    .toSerializer()
    .toWrappedSerializer()
    .descriptor

/**
 * IntSerializer is the single type-argument serializer, matching the <kotlin.Int> in the serial
 * name.
 */
@PublishedApi
internal val suspendCallbackIntSerializer: KSerializer<SuspendCallback<Int>> =
    ZiplineSerializers2.adapt(
        SuspendCallbackSerializer(
            listOf(IntSerializer),
            "app.cash.zipline.internal.bridge.SuspendCallback<kotlin.Int>",
        ),
    )

/**
 * An empty list means no type-argument serializers, in line with the serial name having no type
 * arguments.
 */
@PublishedApi
internal val cancelCallbackSerializer: KSerializer<CancelCallback> =
    ZiplineSerializers2.adapt(
        CancelCallbackSerializer(
            listOf<KSerializer<*>>(),
            "app.cash.zipline.internal.bridge.CancelCallback",
        ),
    )
