package tv.molotov.model;

/**
 * One audio or text track of the media playing on the Cast receiver, as {@link CastMediaCustomData}
 * lists them. Nothing reads a track's own fields yet.
 */
public class CastMediaTrack {
}
