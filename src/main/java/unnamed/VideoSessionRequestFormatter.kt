package unnamed

import tv.molotov.model.request.VideoSessionRequest

/** A video session request as the log shows it: its JSON. */
object VideoSessionRequestFormatter {
    fun format(request: VideoSessionRequest?): String = ActionSerializer.serialize(request)
}
