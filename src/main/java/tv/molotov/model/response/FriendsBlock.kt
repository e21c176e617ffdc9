/*
 * Holds a styled title with the images and actions shown alongside it, all three required and
 * read-only.
 */
package tv.molotov.model.response

import android.text.Spanned
import tv.molotov.model.action.Action
import tv.molotov.model.business.Image

class FriendsBlock(val title: Spanned, val images: List<Image>, val actions: List<Action>)
