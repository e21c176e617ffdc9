package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.android.ui.mobile.social.adapter.ConnectorsCallback
import tv.molotov.model.response.WsConnector

/**
 * The social accounts that the user can link (a connector each, checked while it is synced); a
 * click hands the connector and its state before the click to the callback.
 */
class ConnectorsAdapter(private val callback: ConnectorsCallback) :
    RecyclerView.Adapter<ConnectorsAdapter.ConnectorViewHolder>() {

    private val connectors = ArrayList<WsConnector>()
    private val checked = HashSet<String?>()

    fun setItems(items: List<WsConnector>) {
        connectors.clear()
        connectors.addAll(items)
        checked.clear()
        items.filter { it.synchronized == true }.forEach { checked.add(it.id) }
        notifyDataSetChanged()
    }

    fun clear() {
        connectors.clear()
        checked.clear()
        notifyDataSetChanged()
    }

    /** The connector's linking did not go through: it shows unchecked again. */
    fun uncheck(connector: WsConnector?) {
        connector ?: return
        checked.remove(connector.id)
        notifyItemChanged(connectors.indexOf(connector))
    }

    override fun getItemCount(): Int = connectors.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConnectorViewHolder =
        ConnectorViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_connector, parent, false) as CheckBox)

    override fun onBindViewHolder(holder: ConnectorViewHolder, position: Int) {
        val connector = connectors[position]
        holder.box.text = connector.title
        holder.box.setOnCheckedChangeListener(null)
        holder.box.isChecked = checked.contains(connector.id)
        holder.box.setOnClickListener {
            val wasChecked = checked.contains(connector.id)
            if (wasChecked) checked.remove(connector.id) else checked.add(connector.id)
            callback.connectorClicked(connector, wasChecked)
        }
    }

    class ConnectorViewHolder(val box: CheckBox) : RecyclerView.ViewHolder(box)
}
