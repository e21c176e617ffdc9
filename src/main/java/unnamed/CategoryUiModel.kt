/*
 * Data for one category row: title, optional subtitle, count text and click callback.
 */
package unnamed

data class CategoryUiModel(val title:String, val subtitle:String? ,val count:String, val onClick:ActionCallback)
