package unnamed

import kotlinx.serialization.json.Json
import tv.molotov.common.getJsonSerializer

/** The Json that requests and sockets decode and encode with: the app's shared serializer. */
val defaultJson: Json = getJsonSerializer()
