/*
 * Shows a dialog of options for a video content or tile and sends the chosen option id to an
 * OptionsClickCallback. The companion factories compute the options first. With no options there
 * is no dialog, and with exactly one the callback runs at once; otherwise content, section context
 * and filter are serialized into the arguments and the callback is set on the instance. onCreate
 * deserializes the arguments and recomputes the options in a coroutine, onCreateView finds the
 * views, and onActivityCreated either runs a single option or binds the views and the list. Every
 * click path calls the callback and then dismisses.
 */
package tv.molotov.android.component

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.launch

import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.business.Tile
import tv.molotov.model.business.VideoContent
import tv.molotov.model.business.channelId
import tv.molotov.model.business.getUrlLarge
import tv.molotov.model.business.isLive
import tv.molotov.model.container.SectionContext
import tv.molotov.model.container.TileSection

import unnamed.ActionSerializer
import unnamed.R
import unnamed.ReferenceCache
import unnamed.Logger
import unnamed.FavoriteViewModel
import unnamed.FeatureFlags
import org.koin.core.context.GlobalContext as KoinGlobalContext
import unnamed.ResourceIds
import unnamed.loadImage

@StabilityInferred(parameters = 0)
class TileOptionsDialogFragment : RevealDialogFragment(), TileOptionsAdapter.OptionClickListener {

    /**
     * The callback is never in the arguments; after recreation it comes back only from the saved
     * Parcelable state.
     */
    private var callback: OptionsClickCallback? = null
    private var content: VideoContent? = null
    private var sectionContext: SectionContext? = null

    /**
     * Stays null until the coroutine in onCreate finishes, so setupList can run first with null
     * options and then again with the real list.
     */
    private var options: List<TileOption>? = null

    private var logoView: ImageView? = null
    private var titleView: TextView? = null
    private var liveLabelView: TextView? = null
    private var descriptionView: TextView? = null
    private var optionsList: RecyclerView? = null

    override val layoutId: Int
        get() = if (FeatureFlags.isNewLayoutEnabled) {
            R.layout.dialog_tile_options
        } else {
            R.layout.dialog_tile_options
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A single option skips the dialog just as the factory does, calling back with saveChoice
        // false; null or larger lists bind the full dialog.
        options?.takeIf { it.size == 1 }?.let { options ->
            callback?.onAction(options[0].id, false)
            dismiss()
        } ?: run {
            bindViews()
            setupList()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TileOptionsDialog)
        // Arguments are required; createFragmentInternal always sets them.
        val arguments = getArguments()!!
        // A Tile is stored under "tile" and read back as Tile, so it does not shrink to a plain
        // VideoContent.
        content = if (arguments.containsKey("tile"))
            ActionSerializer.deserialize(arguments.getString("tile"), Tile::class.java)
        else ActionSerializer.deserialize(arguments.getString("video_content"), VideoContent::class.java)
        sectionContext = if (arguments.containsKey("section_context"))
            ActionSerializer.deserialize(arguments.getString("section_context"), SectionContext::class.java)
        else null
        // A missing filter gives null here, and that null is passed to optionsFor.
        val filter = arguments.getSerializable("option_filter") as OptionFactory.OptionFilter?
        lifecycleScope.launch {
            // If this finishes before onCreateView, optionsList is still null and setupList does
            // nothing; the call in onActivityCreated then builds the list.
            options = OptionFactory.optionsFor(content!!, sectionContext, filter)
            setupList()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The super call inflates the layout and registers the reveal, so the views below come
        // from that inflated root.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        logoView = view.findViewById(ResourceIds.channelLogo)
        titleView = view.findViewById(ResourceIds.title)
        descriptionView = view.findViewById(ResourceIds.description)
        liveLabelView = view.findViewById(ResourceIds.liveLabel)
        optionsList= view.findViewById(ResourceIds.optionsList)
        return view
    }

    override fun onOptionClick(option: TileOption, saveChoice: Boolean) {
        callback?.onAction(option.id, saveChoice)
        dismiss()
    }

    private fun bindViews() {
        val channelId = content.channelId
        logoView?.let {
            val channel = ReferenceCache.getChannel(channelId)
            loadImage(it, channel.getUrlLarge("logo_dark"))
            it.contentDescription = ReferenceCache.getTitle(resources, channelId)
            it.setOnClickListener { v -> onSecondaryButtonClick(v) }
        }
        titleView?.let {
            it.text = content?.title
            it.setOnClickListener { v -> onPrimaryButtonClick(v) }
        }
        val description = content?.description
        // The description is shown only when it is non-empty and the device is a TV; otherwise the
        // view keeps its layout visibility.
        if (!TextUtils.isEmpty(description) && HardwareUtils.isTv(requireContext())) {
            descriptionView?.text = description
            descriptionView?.visibility = View.VISIBLE
        }
        // The live label also depends on sectionContext, which is null for dialogs built by
        // createRecordInstance.
        if (content.isLive(sectionContext)) {
            liveLabelView?.visibility = View.VISIBLE
            liveLabelView?.text = resources.getText(R.string.option_live_label)
        } else {
            liveLabelView?.visibility = View.GONE
        }
    }

    private fun onSecondaryButtonClick(v: View) {
        // The logo sends id 401 and the title sends 400; both paths dismiss like an option click.
        callback?.onAction(401, false)
        dismiss()
    }

    private fun onPrimaryButtonClick(v: View) {
        callback?.onAction(400, false)
        dismiss()
    }

    private fun setupList() {
        // A new layout manager and adapter are set on each call, so a second call replaces the
        // list rather than adding to it.
        optionsList?.layoutManager = LinearLayoutManager(context)
        optionsList?.adapter = TileOptionsAdapter(options, this)
        Logger.debug("these are the option : $options")
        optionsList?.requestFocus()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Needed because the callback is held only in a field; putParcelable also accepts a null
        // callback.
        outState.putParcelable("parcelable_key_callback", callback)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            callback = savedInstanceState.getParcelable("parcelable_key_callback")
        }
    }

    companion object {

        private val TAG = TileOptionsDialogFragment::class.java.simpleName
        
        val tag: String
            get() = TAG

        /**
         * Suspends because optionsFor does. For example, 0 options returns null, 1 option runs the
         * callback and returns null, and 2 or more return a fragment.
         */
        private suspend fun createFragmentInternal(content: VideoContent, sectionContext: SectionContext?,
                                                   callback: OptionsClickCallback, filter: OptionFactory.OptionFilter): DialogFragment? {
            val options = OptionFactory.optionsFor(content, sectionContext, filter)
            if (options.isEmpty()) {
                return null
            }
            if (options.size == 1) {
                callback.onAction(options[0].id, false)
                return null
            }
            val arguments = Bundle()
            if (content is Tile) {
                arguments.putString("tile", ActionSerializer.serialize(content))
            } else {
                arguments.putString("video_content", ActionSerializer.serialize(content))
            }
            if (sectionContext != null) {
                arguments.putString("section_context", ActionSerializer.serialize(sectionContext))
            }
            // The filter is stored as a Serializable, so OptionFilter must be Serializable for
            // this bundle.
            arguments.putSerializable("option_filter", filter)
            val fragment = TileOptionsDialogFragment()
            fragment.arguments = arguments
            // The callback goes straight onto the instance and survives recreation only through
            // onSaveInstanceState.
            fragment.callback = callback
            return fragment
        }

        suspend fun createRecordInstance(activity: FragmentActivity, content: VideoContent,
                                         btnBookmark: View): DialogFragment? {
            // The FavoriteViewModel comes from the global Koin container, not from the activity.
            val favoriteViewModel = KoinGlobalContext.get().get<FavoriteViewModel>()
            // Both listeners get btnBookmark, so results of recording and user-data calls update
            // that button.
            val actionCallback = TileOptionsActionCallback(content, btnBookmark)
            val userDataCallback = TileOptionsUserDataCallback(content, btnBookmark)
            return createFragmentInternal(content, null, RecordOptionCallback(activity, content,
                    actionCallback, userDataCallback, favoriteViewModel), OptionFactory.OptionFilter.RECORD)
        }

        suspend fun createForTile(tile: Tile, section: TileSection?, callback: OptionsClickCallback): DialogFragment? {
            // A null section gives a null section context, and NONE is used as the filter.
            return createFragmentInternal(tile, section?.context, callback, OptionFactory.OptionFilter.NONE)
        }
    }
}
