/*
 * Shows a profile tile as a pill-shaped card that sizes to its content, loading the tile's image
 * from its profile URL into the inherited image view.
 */
package unnamed

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.ShapeAppearanceModel
import tv.molotov.model.business.Tile
import tv.molotov.model.business.getUrl

class ProfileTileViewHolder(parent: ViewGroup) : BaseTileViewHolder(parent, R.layout.fragment_onboarding_tile_without_background) {

    private val cardView: MaterialCardView = itemView.findViewById(R.id.cardView_profile)
    /**
     * PILL rounds every corner to half the shorter side, giving a capsule or circle.
     */
    private val shapeModel = ShapeAppearanceModel.builder()
        .setAllCornerSizes(ShapeAppearanceModel.PILL)
        .build()

    init {
        cardView.shapeAppearanceModel = shapeModel
        cardView.layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
    }

    override fun bindTile(tile: Tile) {
        imageView?.loadImage(tile.getUrl("profile"))
    }
}
