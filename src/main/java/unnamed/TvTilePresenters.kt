package unnamed

import android.view.ViewGroup
import androidx.leanback.widget.Presenter

/*
 * The TV rows' presenters by item type (TileWrapperTv.computeItemPresenter, SectionRowFactory):
 * programs, channels, persons and folders show their tile as a card (TileCardPresenter's card, as
 * TileTvPresenter binds it) in their own holder, so that a click runs the tile's own actions
 * (TvItemClickListener plays only TileCardPresenter holders: the episodes and live tiles of
 * TileTvPresenter); a paywall banner shows as a banner tile (TilePresenter's holder).
 */

open class TileCardHolderPresenter : BaseRowPresenter() {
    class CardHolder(val card: TileCardPresenter) : Presenter.ViewHolder(card.view)

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder = CardHolder(TileCardPresenter(parent))

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) =
        TileTvPresenter().onBindViewHolder((viewHolder as CardHolder).card, item)
}

class ProgramPresenter : TileCardHolderPresenter()

class ChannelPresenter : TileCardHolderPresenter()

class PersonPresenter : TileCardHolderPresenter()

class FolderPresenter : TileCardHolderPresenter()

class PaywallBannerPresenter : TilePresenter()
