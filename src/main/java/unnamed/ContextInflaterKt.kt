package unnamed

import android.content.Context
import android.view.LayoutInflater

/** The layout inflater of this context, as the list adapters inflate their item layouts with. */
fun Context.layoutInflater(): LayoutInflater = LayoutInflater.from(this)
