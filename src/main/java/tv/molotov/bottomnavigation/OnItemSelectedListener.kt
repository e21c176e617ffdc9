/*
 * Receives item selections; fromUser is false for calls made from setSelectedItem.
 */
package tv.molotov.bottomnavigation

interface OnItemSelectedListener {
    fun onItemSelected(item: BottomNavigationItem?, index: Int, fromUser: Boolean)
}
