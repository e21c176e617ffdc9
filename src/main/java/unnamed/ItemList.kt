/*
 * A collection of Item that also allows reads by index.
 */
package unnamed

interface ItemList : Collection<Item> {
    operator fun get(index: Int): Item
}
