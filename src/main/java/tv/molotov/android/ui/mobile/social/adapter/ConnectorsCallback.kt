/*
 * Reports a click on a connector together with its checked state.
 */
package tv.molotov.android.ui.mobile.social.adapter

import tv.molotov.model.response.WsConnector

interface ConnectorsCallback {
    fun connectorClicked(connector: WsConnector, checked: Boolean)
}
