/*
 * Builds a text-only DialogEntity with one primary button that carries ShowFavoriteTooltip. It
 * checks how toDialogUiModel maps the entity and how CustomDialogViewModel handles the button. The
 * interfaces the view model needs are faked with java.lang.reflect.Proxy, and each call is routed
 * to an answer lambda by method name. A click on the primary button should pass its action list to
 * resolveActionsImmediately and emit BackAction. That action is collected on the main dispatcher
 * and drained by idling the Robolectric main looper.
 */
package tv.molotov.dialog

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.molotov.androidcore.AppInfos
import tv.molotov.androidcore.device.DeviceRating
import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.actionresolver.domain.resolver.SimpleActionResolver
import tv.molotov.core.dialog.domain.model.DialogEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.InteractionsEntity
import tv.molotov.dialog.presentation.CustomDialogViewModel
import tv.molotov.dialog.presentation.DialogUiModel
import tv.molotov.dialog.presentation.toDialogUiModel
import unnamed.DeviceCapabilities
import unnamed.DeviceInformations
import unnamed.FormattedText

/** The backend's dialog: its model, and its buttons through the dialog's view model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomDialogTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val action = BackendActionEntity.ShowFavoriteTooltip
    private val entity = DialogEntity(
        template = DialogEntity.Template.TEXT_ONLY, title = FormattedText("Title", null), subtitle = null,
        message = null, pricing = null, fullscreen = false, blocking = false, image = null, imageType = null,
        primaryButtonTitle = FormattedText("OK", null), primaryButtonInteractions = InteractionsEntity.Button(listOf(action)),
        primaryButtonTheme = DialogEntity.Theme.PRIMARY, secondaryButtonTitle = null,
        secondaryButtonInteractions = null, secondaryButtonTheme = DialogEntity.Theme.SECONDARY,
    )
    /**
     * The phone device info that the faked AppInfos returns, so the mappers see DeviceType.PHONE.
     */
    private val phone = DeviceInformations(DeviceCapabilities(2.0, DeviceRating.MEDIUM, false, true), "id", DeviceType.PHONE)

    /**
     * Each method of the proxy returns answer(method name, args). The default answer returns null
     * for all of them, and a method with a primitive return type would throw on that null.
     */
    private fun <T> fake(type: Class<T>, answer: (String, Array<Any?>?) -> Any? = { _, _ -> null }): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args -> answer(method.name, args) })

    /**
     * Only getDeviceInfos is answered; every other AppInfos method gives null.
     */
    private val appInfos = fake(AppInfos::class.java) { name, _ -> if (name == "getDeviceInfos") phone else null }

    @Test
    fun primaryButtonResolvesItsActionsAndClosesTheDialog() {
        val resolved = mutableListOf<Any?>()
        // Records the first argument of each resolveActionsImmediately call, which is the list of
        // actions, and returns null for every method.
        val resolver = fake(ActionResolver::class.java) { name, args ->
            if (name == "resolveActionsImmediately") resolved += args!![0]
            null
        }
        val viewModel = CustomDialogViewModel(entity, resolver, fake(SimpleActionResolver::class.java), app.resources, appInfos)
        // The entity's template is TEXT_ONLY, so uiState starts as a TextOnlyTemplate.
        val model = viewModel.uiState.value as DialogUiModel.TextOnlyTemplate
        assertEquals("Title", model.getTitleText(app).toString())
        val emitted = mutableListOf<CustomDialogViewModel.Action>()
        // Collection starts before the click so the BackAction is not missed;
        // Dispatchers.Main.immediate runs on the Robolectric main looper.
        CoroutineScope(Dispatchers.Main.immediate).launch { viewModel.actions.toList(emitted) }

        model.primaryButton!!.buttonUiModel.onClick()
        // Idling the main looper runs the work queued by the click before the assertions read the
        // lists.
        shadowOf(Looper.getMainLooper()).idle()

        // One call with the single-action list of the primary button.
        assertEquals(listOf(listOf(action)), resolved)
        assertEquals(listOf(CustomDialogViewModel.Action.BackAction), emitted)
    }

    @Test
    fun dialogWithoutClickActionHasNoCloseAction() {
        // The four callbacks are empty lambdas, since only fields of the UI model are read here.
        fun model(entity: DialogEntity) = entity.toDialogUiModel({}, {}, {}, {}, app.resources, appInfos)
        assertTrue(model(entity).hasCloseAction)
        // Interactions that report no on-click action turn hasCloseAction off, while the default
        // entity has it on.
        val noClick = entity.copy(interactionsEntity = InteractionsEntity.Dialog(hasOnClickAction = false))
        assertFalse(model(noClick).hasCloseAction)
        // A secondary title without secondary interactions still gives no secondary button.
        assertEquals(null, model(entity.copy(secondaryButtonTitle = FormattedText("No", null))).secondaryButton)
    }
}
