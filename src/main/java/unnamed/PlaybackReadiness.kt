/*
 * A playback component that also reports, through isReady, whether it is ready.
 */
package unnamed

interface PlaybackReadiness : PlaybackComponent {
	val isReady: Boolean
}
