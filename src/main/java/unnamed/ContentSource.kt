/*
 * Content source typed by Q that adds nothing to FunctionTable.
 */
package unnamed

interface ContentSource<Q> : FunctionTable
