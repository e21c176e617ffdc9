/*
 * Callback through which a connector item reports a click and whether it is now selected.
 */
package tv.molotov.android.mobile.ui.social.adapter

import tv.molotov.model.response.WsConnector

interface ConnectorsCallback {
    fun connectorClicked(connector: WsConnector, selected: Boolean)
}
