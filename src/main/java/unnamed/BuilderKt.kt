package unnamed

/**
 * Creates a new [JsonDecoder] from the configuration of [from], adjusted by [builderAction].
 */
fun decoder(
    from: JsonDecoder = JsonDecoder.Default,
    builderAction: JsonDecoderBuilder.() -> Unit,
): JsonDecoder {
    // builderAction runs on the builder before its config and resolvers are taken.
    return JsonDecoderBuilder(from)
        .also(builderAction)
        .run {
            DecoderImpl(buildConfig(), resolvers)
        }
}
