/*
 * Turns the modal parameters into display content and turns the content's three click callbacks
 * into events on a shared flow. Every listener emits with tryEmit, so clicks never suspend. The
 * flow has no replay, so a collector must already be subscribed when a click happens to receive
 * it.
 */
package tv.molotov.android.subscription.options.presentation.modal

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import unnamed.PaymentModalContent

public class PaymentModalViewModel(
  private val bottomSheetParams: PaymentModalParams,
) : ViewModel() {
  /**
   * No replay and one extra buffer slot: an event is held while a slow subscriber catches up, and
   * a second pending event makes tryEmit return false under the default suspend overflow.
   */
  private val events: MutableSharedFlow<Event> = MutableSharedFlow(0, 1)

  public val eventFlow: SharedFlow<Event> = events.asSharedFlow()

  public val content: PaymentModalContent = PaymentModalContent(
    title = bottomSheetParams.title,
    description = bottomSheetParams.description,
    linkLabel = bottomSheetParams.linkLabel,
    validateListener = ::onPayClick,
    cancelListener = ::onCancelClick,
    modalLinkListener = ::onConditionsClick)

  private fun onPayClick(): Boolean = events.tryEmit(Event.PayClick)

  private fun onCancelClick(): Boolean = events.tryEmit(Event.CancelClick)

  /**
   * Only the conditions event carries data: the cgv taken from the modal parameters.
   */
  private fun onConditionsClick(): Boolean =
      events.tryEmit(Event.OnConditionsClick(bottomSheetParams.cgv))

  public sealed class Event {
    public data class OnConditionsClick(
      public val cgv: String,
    ) : Event()

    public object PayClick : Event()

    public object CancelClick : Event()
  }
}
