/*
 * Declares a marker interface that extends BaseHandler and adds no members of its own.
 */
package unnamed

interface ActionHandler : BaseHandler
