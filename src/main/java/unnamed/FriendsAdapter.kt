/*
 * Keeps its own list of friends that the RecyclerView reads by position. setItems (and its alias
 * replace) and clear rebuild that list and redraw every row, while addItems (and its alias append)
 * adds a page at the end and announces only the new range. Each row's holder finds its three views
 * once and fills them on every bind.
 */
package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.android.image.ImageLoader
import tv.molotov.model.business.build
import tv.molotov.model.business.onClick
import tv.molotov.model.response.WsFriend

/**
 * The user's friends: each one's picture, name and recommendation; a click runs the friend's
 * tile actions. Pages replace the list or are appended to it.
 */
class FriendsAdapter : RecyclerView.Adapter<FriendsAdapter.FriendViewHolder>() {

    /**
     * Items are copied in with addAll, so a caller changing its list later does not change the
     * rows.
     */
    private val friends = ArrayList<WsFriend>()

    fun clear() {
        friends.clear()
        notifyDataSetChanged()
    }

    fun setItems(items: List<WsFriend>?) {
        friends.clear()
        // A null list leaves the adapter empty.
        items?.let { friends.addAll(it) }
        notifyDataSetChanged()
    }

    fun replace(items: List<WsFriend>?) = setItems(items)

    fun addItems(items: List<WsFriend>?) {
        // Null or empty pages return early, so no empty range is announced.
        if (items.isNullOrEmpty()) return
        val start = friends.size
        friends.addAll(items)
        // With 10 friends and a page of 5, start is 10 and rows 10 to 14 are announced as
        // inserted.
        notifyItemRangeInserted(start, items.size)
    }

    fun append(items: List<WsFriend>?) = addItems(items)

    override fun getItemCount(): Int = friends.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendViewHolder =
        FriendViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_friend, parent, false))

    override fun onBindViewHolder(holder: FriendViewHolder, position: Int) {
        holder.bind(friends[position])
    }

    class FriendViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! throws at construction if item_friend lacks one of these ids.
         */
        private val picture: ImageView = view.findViewById(ResourceIds.iv_friend)!!
        private val name: TextView = view.findViewById(ResourceIds.tv_friend_name)!!
        private val recommendation: TextView = view.findViewById(ResourceIds.tv_friend_recommendation)!!

        fun bind(friend: WsFriend) {
            ImageLoader.load(picture, friend)
            // Falls back to the plain title when displayName builds to null.
            name.text = friend.displayName.build() ?: friend.title
            recommendation.setSpannedTextOrGone(friend.recommendationFormatter.build())
            // The context is cast with as?, so a context that is not an Activity passes null to
            // onClick.
            itemView.setOnClickListener { friend.onClick(itemView.context as? Activity) }
        }
    }
}
