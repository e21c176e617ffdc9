/*
 * Shows a notification dialog described by serialized state. onCreate decodes that state from the
 * "content" argument and resolves the hint-named display actions. onCreateView inflates a frame
 * plus a template chosen by dialogParams.template and device type, then caches child views in
 * bindViews. populateViews fills them on every onResume. Tile clicks pass their non-close actions,
 * each payload carrying the current checkbox states as "form_values", to handle(), then call the
 * subclass's onCloseAction if a close action was present.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import tv.molotov.android.component.RevealDialogFragment
import tv.molotov.android.component.layout.CheckboxView
import tv.molotov.android.notification.refacto.DialogTemplate
import tv.molotov.core.actionresolver.domain.resolver.SimpleActionResolver
import tv.molotov.core.shared.datasource.model.findActionByName
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.InteractionsEntity
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.getOnClickActions
import tv.molotov.model.handle
import tv.molotov.model.toActionNetworkModel
import tv.molotov.model.action.Action
import tv.molotov.model.business.Tile
import tv.molotov.model.business.build

/**
 * The base custom dialog, used for different type of dialogs
 */
internal abstract class BaseCustomDialog : RevealDialogFragment() {
    /**
     * Nullable because a template may lack any of these ids; findViewById then returns null and
     * each later use is skipped through the safe call.
     */
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var descriptionView: TextView? = null
    private var backgroundView: ImageView? = null

    // Used in children
    protected var imageView: ImageView? = null
        /**
         * Only bindViews assigns it; subclasses can read it but not replace it.
         */
        private set

    private var checkboxContainer: LinearLayout? = null

    private var buttonContainer: LinearLayout? = null
    private var linkButtonContainer: LinearLayout? = null

    /**
     * Set only in onCreate when the "content" argument exists; any later read without it throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var dialogParams: NotificationDialogState

    /**
     * get the dim amount.
     */
    private val dimAmount: Float = 0.8f

    /**
     * Fetched from Koin on first use; SYNCHRONIZED keeps a single instance even if first touched
     * from two threads at once.
     */
    private val actionResolver: SimpleActionResolver by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<SimpleActionResolver>()
    }

    /**
     * Populate the views
     */
    @CallSuper
    open fun populateViews() {
        // Runs on each populateViews call, so each resume of the dialog records another view.
        AnalyticsTracker.trackModalViewed(dialogParams.translations)
        titleView?.run {
            setSpannedTextOrGone(dialogParams.titleFormatter.build())
        }
        subtitleView?.run {
            setSpannedTextOrGone(dialogParams.messageFormatter.build())
        }
        descriptionView?.run {
            setSpannedTextOrGone(dialogParams.descriptionFormatter.build())
        }

        // title takes precedence over image.url as the image source; with title "a.png" and image
        // url "b.png", a.png is loaded. The view is shown even when both are null.
        val image = dialogParams.title ?: dialogParams.image?.url
        imageView?.run {
            visibility = View.VISIBLE
            loadImage(this, image)
        }
        applyBackgroundOrImage(dialogParams)
        addCheckboxes(dialogParams.items)
        // On TV the first "button_link" tile goes to the link container, while filterNot strips
        // every "button_link" tile from the main buttons. So tiles [A, L1, L2] show A plus L1, and
        // L2 appears nowhere. On other devices all tiles become plain buttons.
        if (HardwareUtils.isTv(requireContext())) {
            val linkButton = dialogParams.tiles?.firstOrNull { it.style == "button_link" }
            val buttons = dialogParams.tiles?.filterNot { it.style == "button_link" }
            addButtons(buttons)
            addLinkButton(linkButton)
        } else {
            addButtons(dialogParams.tiles)
        }
    }

    /**
     * Bind the views
     */
    @CallSuper
    open fun bindViews(root: ViewGroup) {
        // Looks ids up across the whole root, so they may come from the frame or the inflated
        // template; the template must be inflated first, as onCreateView does.
        titleView = root.findViewById(ResourceIds.title)
        subtitleView = root.findViewById(ResourceIds.subtitle)
        descriptionView = root.findViewById(ResourceIds.description)
        imageView = root.findViewById(ResourceIds.image)
        backgroundView = root.findViewById(ResourceIds.background)
        checkboxContainer = root.findViewById(ResourceIds.checkboxContainer)
        buttonContainer = root.findViewById(ResourceIds.buttonContainer)
        linkButtonContainer = root.findViewById(ResourceIds.linkButtonContainer)
    }

    /**
     * The dialog is dismissable exactly when isEnabled is false.
     */
    open val isDismissable: Boolean
        get() = dialogParams.isEnabled.not()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this argument nothing is decoded and dialogParams stays uninitialized.
        arguments?.getString("content")?.let {
            dialogParams = ActionSerializer.deserialize(it, NotificationDialogState::class.java)
            // Hints are action names looked up in the converted actions map; unmatched names are
            // dropped by mapNotNull, and null hints leave the Dialog with null actions.
            val actionsMap = dialogParams.actions?.toActionNetworkModel()
            val backendActions = dialogParams.hints?.mapNotNull { hint ->
                actionsMap?.findActionByName(hint)
            }
            dialogParams.dialogEntity = InteractionsEntity.Dialog(backendActions)
            // Tied to the fragment lifecycle, so pending resolution is cancelled on destroy; each
            // onDisplay action's results feed onResolveActions and failures are ignored.
            lifecycleScope.launch {
                (dialogParams.dialogEntity as InteractionsEntity.Dialog).onDisplay?.forEach {
                    actionResolver.resolveAction(it, ::onResolveActions) { }
                }
            }
        }
    }

    /**
     * Called when a clicked tile holds a close action
     */
    abstract fun onCloseAction()

    /**
     * Recursive: each returned action is resolved with this same function as its success callback,
     * so chains continue until a resolution returns an empty list; failures end that branch
     * silently.
     */
    private suspend fun onResolveActions(actions: List<BackendActionEntity>) {
        actions.forEach {
            actionResolver.resolveAction(
                backendAction = it,
                onSuccess = ::onResolveActions,
                onFailure = { }
            )
        }
    }

    /**
     * A transparent window background lets only the layout's own shape show, with the area behind
     * dimmed by dimAmount.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState).apply {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setDimAmount(dimAmount)
    }

    @CallSuper
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        (inflater.inflate(getLayoutId(), container, false) as ViewGroup).apply {
            // The template is inflated into templateContainer and attached before bindViews runs,
            // so its ids are findable.
            val view = findViewById<ViewGroup>(ResourceIds.templateContainer)
            inflateLayout(view, getTemplateStyleRes(), true)
            revealOnShow(this)
            bindViews(this)
        }

    /**
     * populateViews reruns on every resume, which is why the add methods clear their containers
     * before adding views.
     */
    override fun onResume() {
        super.onResume()
        populateViews()
    }

    /**
     * body is parsed as a colour string (e.g. "#000000") and wins over any image; Color.parseColor
     * throws IllegalArgumentException on an unparseable value. Otherwise landscape loads subtitle
     * and portrait loads confirmLabel as an image, and if nothing matches the background is left
     * untouched.
     */
    private fun applyBackgroundOrImage(dialogParams: NotificationDialogState) {
        when {
            dialogParams.body?.isNotBlank() == true -> {
                backgroundView?.setBackgroundColor(Color.parseColor(dialogParams.body))
            }
            LocaleHelper.isLandscape(resources) && dialogParams.subtitle?.isNotBlank() == true -> {
                backgroundView?.run {
                    loadImage(this, dialogParams.subtitle)
                }
            }
            !LocaleHelper.isLandscape(resources) && dialogParams.confirmLabel?.isNotBlank() == true -> {
                backgroundView?.run {
                    loadImage(this, dialogParams.confirmLabel)
                }
            }
        }
    }

    private fun addButtons(buttons: List<Tile>?) {
        buttonContainer?.run {
            // A null or empty list returns before clearing, so views from an earlier call stay in
            // place.
            if (buttons.isNullOrEmpty()) return@run
            buttonContainer?.removeAllViews()
            for (button in buttons) {
                val buttonView = CustomButtons.createForTile(activity, button).apply {
                    if (HardwareUtils.isTv(requireActivity())) {
                        // On TV, IMAGE_LEFT uses its own button width, while every template uses
                        // buttonSpacing for start and end margins; only IMAGE_FULL also gets it as
                        // a top margin.
                        val width = if (dialogParams.template != DialogTemplate.IMAGE_LEFT) {
                            resources.getDimensionPixelSize(DimenResIds.buttonWidth)
                        } else resources.getDimensionPixelSize(DimenResIds.buttonWidthImageLeft)
                        val height = resources.getDimensionPixelSize(DimenResIds.buttonSpacing)
                        val top = if (dialogParams.template == DialogTemplate.IMAGE_FULL) height else 0
                        applyLayoutParams(
                            width,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            startMargin = height,
                            endMargin = height,
                            topMargin = top
                        )
                    } else {
                        applyLayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            bottomMargin = resources.getDimensionPixelSize(DimenResIds.buttonBottomMargin)
                        )
                    }
                    // Only these main buttons report a click to analytics; the link button does
                    // not.
                    setOnClickListener {
                        AnalyticsTracker.trackModalButtonClicked(button.metadata)
                        handleTileClick(button)
                    }
                }
                buttonContainer?.addView(buttonView)
            }
        }
    }

    private fun addLinkButton(button: Tile?) {
        // The link container is cleared only when a link tile exists, so an earlier link view
        // survives a call with null.
        if (button == null || linkButtonContainer == null) return
        linkButtonContainer?.removeAllViews()

        val buttonView = CustomButtons.createForTile(activity, button)
        buttonView.applyLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        buttonView.setOnClickListener {
            handleTileClick(button)
        }
        linkButtonContainer?.addView(buttonView)
    }

    private fun addCheckboxes(checkboxes: List<CheckboxParams>?) {
        checkboxContainer?.run {
            if (checkboxes.isNullOrEmpty()) return@run
            checkboxContainer?.removeAllViews()
            for (checkbox in checkboxes) {
                val checkboxView = CheckboxView(requireContext()).apply {
                    bind(checkbox)
                }
                checkboxContainer?.addView(checkboxView)
            }
        }
    }

    /**
     * Only the first close action triggers onCloseAction, and it runs after the other actions are
     * handled; filterNot drops any further close actions.
     */
    private fun handleTileClick(button: Tile) {
        val actions = getOnClickActions(button)
        val closeAction = actions.firstOrNull { it.type == "close" }
        val otherActions = actions.filterNot { it.type == "close" }
        otherActions.forEach { action ->
            action.payload = attachFormValues(action)
        }
        otherActions.handle()
        closeAction?.run { onCloseAction() }
    }

    /**
     * Mutates action.payload in place and also returns it. A missing container leaves the payload
     * unchanged, and an empty container still attaches an empty array. A non-object payload makes
     * the JsonObject cast throw ClassCastException.
     */
    private fun attachFormValues(action: Action): JsonElement? {
        val formValues = collectCheckboxValues() ?: return action.payload
        if (action.payload == null) {
            action.payload = JsonObject()
        }
        (action.payload as JsonObject).add("form_values", formValues)
        return action.payload
    }

    /**
     * Every child must be a CheckboxView or the cast throws. Boxes without an id are skipped, and
     * null is returned only when the container itself is absent.
     */
    private fun collectCheckboxValues(): JsonElement? {
        return checkboxContainer?.run {
            val values = JsonArray()
            for (i in 0 until childCount) {
                val checkbox = (checkboxContainer?.getChildAt(i) as CheckboxView)
                val checkboxId = checkbox.getCheckboxId() ?: continue
                val checked = checkbox.isChecked
                val formValue = CheckboxFormValue(checkboxId).apply {
                    isChecked = checked
                }
                values.add(FormValueMapper.toJson(formValue))
            }
            values
        }
    }

    /**
     * The when has no else, so a new DialogTemplate value needs a branch here; IMAGE_ONLY uses one
     * layout for both TV and other devices.
     */
    private fun getTemplateStyleRes(): Int {
        return when (dialogParams.template) {
            DialogTemplate.IMAGE_FULL -> if (HardwareUtils.isTv(requireContext())) Ids.imageFullTv else Ids.imageFull
            DialogTemplate.IMAGE_LEFT -> if (HardwareUtils.isTv(requireContext())) Ids.imageLeftTv else Ids.imageLeft
            DialogTemplate.IMAGE_ONLY -> Ids.imageOnly
            DialogTemplate.IMAGE_TOP -> if (HardwareUtils.isTv(requireContext())) Ids.imageTopTv else Ids.imageTop
            DialogTemplate.IMAGE_MIDDLE -> if (HardwareUtils.isTv(requireContext())) Ids.imageMiddleTv else Ids.imageMiddle
            DialogTemplate.TEXT_ONLY -> if (HardwareUtils.isTv(requireContext())) Ids.textOnlyTv else Ids.textOnly
        }
    }
}
