/*
 * A product offer whose texts are already styled Spanned values, together with its actions and
 * string metadata.
 */
package tv.molotov.model.reponse

import android.text.Spanned
import tv.molotov.model.action.Action

data class Product(
    val title: Spanned,
    val subtitle: Spanned,
    val description: Spanned,
    val price: Spanned,
    val recurrence: Spanned,
    val priceDescription: Spanned,
    val actions: List<Action>,
    val metadata: Map<String, String>
)
