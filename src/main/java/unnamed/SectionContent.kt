/*
 * Section element exposing layout, optional private and time data, button items, emptiness.
 */
package unnamed

interface SectionContent : SectionElement {
    val layoutInfo: LayoutInfo
    val privateData: PrivateData?
    val timeInfo: TimeInfo?
    val items: List<ButtonData>
    val isEmpty: Boolean
}
