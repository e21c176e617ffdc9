/*
 * Section item that may name the source of its data; source can be null.
 */
package unnamed

interface SectionSource : SectionItem {
    val source: SourceData?
}
