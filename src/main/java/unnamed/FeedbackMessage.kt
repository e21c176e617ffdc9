package unnamed

import android.content.Context
import androidx.annotation.DrawableRes

/**
 * A short message that the feedback manager shows to the user (a snackbar on the phone, a toast
 * on the TV). Its text is read when it is shown, from the context it is shown in; the icon, where
 * it has one, is a drawable resource. The subclasses name the kind of message their callers show.
 */
sealed class FeedbackMessage(
    val message: (Context) -> String?,
    @DrawableRes val icon: Int? = null,
) {
    /** The text to show in [context]. */
    fun getText(context: Context): String? = message(context)

    class Text(message: (Context) -> String?) : FeedbackMessage(message)

    class Info(message: (Context) -> String?) : FeedbackMessage(message)

    class Failure(message: (Context) -> String?) : FeedbackMessage(message)

    open class Error(message: (Context) -> String?, @DrawableRes icon: Int? = null) : FeedbackMessage(message, icon) {
        class Icon(message: (Context) -> String?, @DrawableRes icon: Int) : Error(message, icon)

        class Text(message: (Context) -> String?) : Error(message)
    }

    open class Message(message: (Context) -> String?, @DrawableRes icon: Int? = null) : FeedbackMessage(message, icon) {
        class Text(message: (Context) -> String?) : Message(message)

        class Feedback(provideMessage: (Context) -> String?, @DrawableRes icon: Int?) : Message(provideMessage, icon)
    }

    sealed class Success(message: (Context) -> String?, @DrawableRes icon: Int? = null) : FeedbackMessage(message, icon) {
        class Text(message: (Context) -> String?, @DrawableRes icon: Int? = null) : Success(message, icon)

        class Default(message: (Context) -> String?) : Success(message)

        class Added(message: (Context) -> String?) : Success(message)

        class Removed(message: (Context) -> String?) : Success(message)
    }

    sealed class Status(message: (Context) -> String?) : FeedbackMessage(message) {
        class Added(message: (Context) -> String?) : Status(message)

        class Removed(message: (Context) -> String?) : Status(message)
    }

    sealed class Positive(message: (Context) -> String?) : FeedbackMessage(message) {
        class Success(message: (Context) -> String?) : Positive(message)

        class Erased(message: (Context) -> String?) : Positive(message)
    }

    sealed class Confirmation(message: (Context) -> String?) : FeedbackMessage(message) {
        class Success(message: (Context) -> String?) : Confirmation(message)

        class Info(message: (Context) -> String?) : Confirmation(message)
    }

    sealed class Detailed(message: (Context) -> String?, @DrawableRes icon: Int? = null) : FeedbackMessage(message, icon) {
        class Plain(message: (Context) -> String?) : Detailed(message)

        class WithIcon(message: (Context) -> String?, @DrawableRes drawableRes: Int) : Detailed(message, drawableRes)
    }

    sealed class Content(message: (Context) -> String?, @DrawableRes icon: Int? = null) : FeedbackMessage(message, icon) {
        class UiModel(lazyTextGetter: (Context) -> String?, @DrawableRes actionDrawableId: Int?) :
            Content(lazyTextGetter, actionDrawableId)
    }
}
