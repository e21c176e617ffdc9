package unnamed

import android.view.ViewGroup
import androidx.leanback.widget.Presenter

/*
 * The TV rows' presenters by item type (TileWrapperTv.computeItemPresenter, SectionRowFactory):
 * programs, channels, persons and folders show their tile as a card (TileCardPresenter's card, as
 * TileTvPresenter binds it) in a holder of their own, since TvItemClickListener plays a
 * TileCardPresenter's tile (the live and episode cards) and opens the others (their click); a
 * paywall banner shows as a banner tile (TilePresenter's holder).
 */

open class TileCardTilePresenter : TileTvPresenter() {
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) =
        super.onBindViewHolder((viewHolder as CardHolder).card, item)

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder = CardHolder(TileCardPresenter(parent))

    class CardHolder(val card: TileCardPresenter) : Presenter.ViewHolder(card.view)
}

class ProgramPresenter : TileCardTilePresenter()

class ChannelPresenter : TileCardTilePresenter()

class PersonPresenter : TileCardTilePresenter()

class FolderPresenter : TileCardTilePresenter()

class PaywallBannerPresenter : TilePresenter()
