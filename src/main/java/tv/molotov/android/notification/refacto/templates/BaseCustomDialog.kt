/*
 * Shows a dialog fragment whose content is described by a serialized DialogParams passed in the
 * fragment arguments. onCreate restores the params and resolves the onDisplay interactions in the
 * lifecycle scope. onCreateView inflates the frame and the template content layout and binds
 * views. onResume then calls refreshContent, which fills texts, image, background, checkboxes and
 * tile buttons. A tile click handles its actions with the checkbox states attached and, if a close
 * action is present, calls the subclass's dismissDialog.
 */
package tv.molotov.android.notification.refacto.templates

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import tv.molotov.android.R
import tv.molotov.android.component.layout.CheckboxView
import tv.molotov.android.notification.refacto.DialogTemplate
import tv.molotov.core.actionresolver.domain.resolver.SimpleActionResolver
import tv.molotov.core.shared.datasource.model.findActionEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.InteractionsEntity
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.action.Action
import tv.molotov.model.business.Tile
import tv.molotov.model.business.build
import tv.molotov.model.handle
import tv.molotov.model.onClickActions
import tv.molotov.model.toActionNetworkModel
import unnamed.BaseDialogFragment
import unnamed.CheckboxModel
import unnamed.DialogParams
import unnamed.DisplayUtils
import unnamed.EventTracker
import unnamed.FormValue
import unnamed.FormValueSerializer
import unnamed.ImageLoadCallback
import unnamed.loadImage
import unnamed.ActionSerializer
import unnamed.TileButtonFactory
import unnamed.applyContentLayout
import unnamed.setEditorial

/**
 * Base for the dialogs built from [DialogParams].
 *
 * It restores the params from the fragment arguments, resolves the onDisplay interactions,
 * and fills the texts, image, background, checkboxes and buttons of the dialog.
 * Subclasses decide how the dialog is dismissed ([dismissDialog]).
 */
abstract class BaseCustomDialog : BaseDialogFragment() {

/**
 * Window dim factor applied in onCreateDialog; on the 0 to 1 scale, 0.8 darkens the screen behind
 * the dialog strongly.
 */
private val dimAmount = 0.8f

    private val actionResolver: SimpleActionResolver by inject()

    /**
     * Set in onCreate; every later lifecycle method reads it, so it must be initialized before
     * onCreateView and onResume run.
     */
    protected lateinit var dialogParams: DialogParams

private var titleView: TextView? = null
private var descriptionView: TextView? = null
private var footerView: TextView? = null
    /**
     * Subclasses can read the image view but only bindViews assigns it; it stays null when the
     * template has no dialog_image.
     */
    protected var imageView: ImageView? = null
        private set
private var backgroundImage: ImageView? = null

    /**
     * Exposed to subclasses read-only; filled with one button per tile by populateButtons.
     */
    protected var buttonsContainer: LinearLayout? = null
        private set
private var checkboxContainer: LinearLayout? = null
/**
 * Receives the link styled tile on tablets only; on phones that tile goes with the others.
 */
private var linkButtonContainer: LinearLayout? = null

    /** Content container layout for the current template and device kind. */
    private fun contentLayoutRes(): Int = when (dialogParams.template) {
        // The device kind is checked on each call, so IMAGE_TOP on a tablet gives
        // dialog_content_image_top_tablet and on a phone dialog_content_image_top.
        DialogTemplate.IMAGE_MIDDLE ->
            if (HardwareUtils.isTablet(requireContext())) R.layout.dialog_content_image_middle_tablet
            else R.layout.dialog_content_image_middle
        DialogTemplate.IMAGE_TOP ->
            if (HardwareUtils.isTablet(requireContext())) R.layout.dialog_content_image_top_tablet
            else R.layout.dialog_content_image_top
        DialogTemplate.IMAGE_ONLY -> R.layout.dialog_content_image_only
        DialogTemplate.TEXT_ONLY ->
            if (HardwareUtils.isTablet(requireContext())) R.layout.dialog_content_text_only_tablet
            else R.layout.dialog_content_text_only
        DialogTemplate.IMAGE_LEFT ->
            if (HardwareUtils.isTablet(requireContext())) R.layout.dialog_content_image_left_tablet
            else R.layout.dialog_content_image_left
        DialogTemplate.IMAGE_FULL ->
            if (HardwareUtils.isTablet(requireContext())) R.layout.dialog_content_image_top_tablet
            else R.layout.dialog_content_image_full
    }

    /**
     * Mandatory dialogs report false; subclasses may override the rule.
     */
    open fun isDismissable(): Boolean = !dialogParams.isMandatory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rawParams = arguments?.getString("content") ?: return
        dialogParams = ActionSerializer.deserialize(rawParams, DialogParams::class.java)

        val actions = dialogParams.actionModels?.toActionNetworkModel()
        // Interaction ids map to entities from the action models, and ids with no match are
        // dropped by mapNotNull, so ids [x, y] with only x known give a one element list.
        val actions2 = dialogParams.interactionIds?.mapNotNull { actions?.findActionEntity(it) }
        dialogParams.interactions = InteractionsEntity.Dialog(actions2)

        lifecycleScope.launch {
            (dialogParams.interactions as InteractionsEntity.Dialog).onDisplay?.map {
                actionResolver.resolveAction(it, ::onResolveActions) {}
            }
        }
    }

    /**
     * Callback given to the resolver: each follow-up action is resolved with this same function,
     * so a chain of actions keeps resolving until the resolver stops returning new ones.
     */
    private suspend fun onResolveActions(actions: List<BackendActionEntity>) {
        actions.forEach {
            actionResolver.resolveAction(it, ::onResolveActions) {}
        }
    }

    /** Transparent window + dim behind the dialog. */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent window background lets the layout's own shape show, while the dim still
        // darkens the screen behind.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setDimAmount(dimAmount)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(layoutRes(), container, false) as ViewGroup
        // The template content is placed inside dialog_content before binding, so bindViews can
        // find the ids that only the template layout declares.
        root.findViewById<ViewGroup>(R.id.dialog_content).applyContentLayout(contentLayoutRes(), true)
        bindCommonViews(root)
        bindViews(root)
        return root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so display tracking fires again and the containers are rebuilt
        // each time the dialog returns to the foreground.
        refreshContent()
    }

    open fun refreshContent() {
        EventTracker.trackDialogDisplay(dialogParams.trackingParams)

        titleView?.setEditorial(dialogParams.title.build())
        descriptionView?.setEditorial(dialogParams.description.build())
        footerView?.setEditorial(dialogParams.footer.build())
        // The bitmap is set and the view made visible only in the load callback, so a failed load
        // leaves the view as the layout defines it.
        imageView?.let { view ->
            loadImage(
                view,
                dialogParams.imageUrl,
                object : ImageLoadCallback() {
                    override fun onLoaded(loadedImage: Bitmap) {
                        super.onLoaded(loadedImage)
                        imageView?.apply {
                            setImageBitmap(loadedImage)
                            visibility = View.VISIBLE
                        }
                    }
                }
            )
        }

        applyBackground(dialogParams)
        populateCheckboxes(dialogParams.checkboxes)
        if (HardwareUtils.isTablet(requireContext())) {
            // On tablets the link style tile is shown apart from the other buttons
            val linkButton = dialogParams.tiles?.firstOrNull { it.style == "button_link" }
            val tiles = dialogParams.tiles?.filter { it.style != "button_link" }
            populateButtons(tiles)
            addLinkButton(linkButton)
        } else {
            populateButtons(dialogParams.tiles)
        }
    }

    open fun bindViews(root: ViewGroup) {
        titleView = root.findViewById(R.id.dialog_title)
        descriptionView = root.findViewById(R.id.dialog_description)
        footerView = root.findViewById(R.id.dialog_footer)
        imageView = root.findViewById(R.id.dialog_image)
        backgroundImage = root.findViewById(R.id.dialog_background)
        checkboxContainer = root.findViewById(R.id.dialog_checkboxes)
        buttonsContainer = root.findViewById(R.id.dialog_buttons)
        linkButtonContainer = root.findViewById(R.id.dialog_link_button)
    }

    abstract fun dismissDialog()

    private fun applyBackground(params: DialogParams) {
        val bgColor = params.backgroundColor
        // A non-blank color takes priority and returns early, so background image URLs are ignored
        // whenever a color is given.
        if (!bgColor.isNullOrBlank()) {
            backgroundImage?.setBackgroundColor(Color.parseColor(bgColor))
            return
        }

        // Large screens use only the large image and other screens only the small one; a blank or
        // missing URL for the current size leaves the background untouched.
        val isLargeScreen = DisplayUtils.isLargeScreen(resources)
        if (isLargeScreen) {
            params.backgroundImageLarge?.takeIf { it.isNotBlank() }?.let { url ->
                backgroundImage?.let { loadImage(it, url) }
                return
            }
        }

        if (!isLargeScreen) {
            params.backgroundImageSmall?.takeIf { it.isNotBlank() }?.let { url ->
                backgroundImage?.let { loadImage(it, url) }
                return
            }
        }

    }

    private fun populateButtons(tiles: List<Tile>?) {
        // Missing container or no tiles returns before removeAllViews, so buttons from an earlier
        // refresh stay in place in that case.
        val container = buttonsContainer ?: return
        if (tiles.isNullOrEmpty()) return
        // Clearing first keeps repeated refreshContent calls from stacking duplicate buttons.
        container.removeAllViews()

        tiles.forEach { tile ->
            val button = TileButtonFactory.create(activity, tile)
            // On tablets each button gets a fixed width from a dimension, with a separate value
            // for IMAGE_LEFT and side margins; on phones it spans the full width with a top margin
            // between stacked buttons.
            if (HardwareUtils.isTablet(requireActivity())) {
                val maxWidth =
                    if (dialogParams.template == DialogTemplate.IMAGE_LEFT) {
                        resources.getDimensionPixelSize(R.dimen.dialog_button_width_image_left)
                    } else {
                        resources.getDimensionPixelSize(R.dimen.dialog_button_width)
                    }
                val padding = resources.getDimensionPixelSize(R.dimen.dialog_button_margin_horizontal)
                button.applyLayoutParams(
                    maxWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    marginStart = padding,
                    marginEnd = padding
                )
            } else {
                val padding = resources.getDimensionPixelSize(R.dimen.dialog_button_margin_top)
                button.applyLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    marginTop = padding
                )
            }
            button.setOnClickListener {
                // Tracking is sent before the actions run, so it is recorded even if dismissDialog
                // follows.
                EventTracker.trackTileClick(tile.metadata)
                onTileClicked(tile)
            }
            container.addView(button)
        }
    }

    private fun populateCheckboxes(checkboxes: List<CheckboxModel>?) {
        val container = checkboxContainer ?: return
        if (checkboxes.isNullOrEmpty()) return
        // Children are added in list order, which is the order collectFormValues later reads them
        // in.
        container.removeAllViews()
        checkboxes.map { CheckboxView(requireContext()).apply { bind(it) } }
            .forEach(container::addView)
    }

    private fun addLinkButton(tile: Tile?) {
        if (tile == null) return
        val container = linkButtonContainer ?: return
        container.removeAllViews()
        val button = TileButtonFactory.create(activity, tile)
        button.applyLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The link button skips the tile click tracking that populateButtons adds and only runs
        // the actions.
        button.setOnClickListener {
            onTileClicked(tile)
        }
        container.addView(button)
    }

    private fun onTileClicked(tile: Tile) {
        val onClickActions = tile.onClickActions
        // The close action is never handled itself; it only signals dismissal after the other
        // actions. For [open, close], open runs with form values and then dismissDialog is called.
        val closeAction = onClickActions.firstOrNull { it.type == "close" }
        val actionsToHandle = onClickActions.filter { it.type != "close" }
        // attachFormValues mutates the payload and returns it, so this assignment stores the same
        // object back.
        actionsToHandle.forEach { it.payload = attachFormValues(it) }
        actionsToHandle.handle()
        if (closeAction != null) {
            dismissDialog()
        }
    }

    private fun attachFormValues(
        action: Action
    ): JsonElement? {
        // Null only when there is no checkbox container; with a container but no checkboxes an
        // empty array is still attached.
        val formValues = collectFormValues() ?: return action.payload
        // A missing payload becomes a new JSON object so form_values always has a place to go.
        if (action.payload == null) action.payload = JsonObject()
        (action.payload as JsonObject).add("form_values", formValues)
        return action.payload
    }

    private fun collectFormValues(): JsonElement? {
        val container = checkboxContainer ?: return null
        val count = container.childCount
        val formValues = JsonArray()

        for (index in 0 until count) {
            // Every child is treated as a CheckboxView, matching what populateCheckboxes adds.
            val view = container.getChildAt(index) as CheckboxView
            // Checkboxes without an id are left out, so two checkboxes where only one has an id
            // give a one element array with that box's checked state.
            val id = view.checkboxId ?: continue
            formValues.add(
                FormValueSerializer.toJsonElement(
                    FormValue(id).apply {
                        value = view.isChecked()
                    }
                )
            )
        }
        return formValues
    }

}
