package unnamed

/** A row of the tile grid: its view type, section, tile and anchor. */
typealias TileItem = tv.molotov.android.section.TileWrapper
