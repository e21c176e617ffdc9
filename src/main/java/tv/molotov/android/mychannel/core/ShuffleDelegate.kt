/*
 * Turns a channel entity into a click action that fetches a video asset for that channel's
 * shuffle. The returned closure launches a coroutine in the given scope, calls the use case with
 * the shuffle's asset URL and reports back through one of the two callbacks.
 */
package tv.molotov.android.mychannel.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tv.molotov.core.mychannel.domain.usecase.GetVideoAssetForShuffleUrlUseCase
import unnamed.MyChannelEntity
import unnamed.MyChannelItem
import unnamed.Result as Result2
import unnamed.VideoAsset

class ShuffleDelegate(
    coroutineScope: CoroutineScope,
    private val getVideoAssetForShuffleUrlUseCase: GetVideoAssetForShuffleUrlUseCase,
    onVideoAssetRequestSuccess: (VideoAsset) -> Unit,
    onVideoAssetRequestError: () -> Unit
) {

    // Falls back to a no-op action when no shuffle matches the current channel.
    fun generateShuffleAction(myChannelEntity: MyChannelEntity): () -> Unit {
        val channelId = myChannelEntity.selection.channel.id
        // The first shuffle whose channelId equals the selected channel's id wins, and later
        // matches are ignored.
        val shuffleItem = myChannelEntity.shuffles.firstOrNull { item ->
            item.channelId == channelId
        } ?: return {}

        return {
            shuffleAction(shuffleItem)
        }
    }

    private val shuffleAction: (MyChannelItem) -> Unit = { shuffle ->
        coroutineScope.launch {
            val useCaseResult = getVideoAssetForShuffleUrlUseCase.invoke(shuffle.asset.assetUrl)
            // Any result other than Success goes to the error callback, and no error detail is
            // passed on.
            if (useCaseResult is Result2.Success) {
                onVideoAssetRequestSuccess(useCaseResult.data)
            } else {
                onVideoAssetRequestError()
            }
        }
    }
}
