/*
 * Identity extension that returns the same ChannelDetailsEntity instance unchanged.
 */
package unnamed

internal inline fun ChannelDetailsEntity.toSelf(): ChannelDetailsEntity = this
