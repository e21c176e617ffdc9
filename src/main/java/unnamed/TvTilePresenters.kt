package unnamed

/*
 * The TV rows' presenters by item type (TileWrapperTv.computeItemPresenter, SectionRowFactory):
 * programs, channels, persons and folders show their tile as a card (TileCardPresenter's card, as
 * TileTvPresenter binds it); a paywall banner shows as a banner tile (TilePresenter's holder).
 */

class ProgramPresenter : TileTvPresenter()

class ChannelPresenter : TileTvPresenter()

class PersonPresenter : TileTvPresenter()

class FolderPresenter : TileTvPresenter()

class PaywallBannerPresenter : TilePresenter()
