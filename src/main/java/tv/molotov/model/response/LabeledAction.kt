/*
 * Pairs an optional Action with the label it inherits from Label.
 */
package tv.molotov.model.response

import tv.molotov.model.action.Action

class LabeledAction(val action: Action?): Label()
