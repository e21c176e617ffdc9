/*
 * Returns the receiver's e() result as a zj2 under the name getSchemaCache.
 */
package unnamed

fun of4.getSchemaCache(): zj2 = e()
