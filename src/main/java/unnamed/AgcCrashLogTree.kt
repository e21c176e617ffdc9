package unnamed

import unnamed.Logger
import android.util.Log
import com.huawei.agconnect.crash.AGConnectCrash

/**
 * A [Logger.Tree] which forwards log messages, except verbose, debug and info ones, to AGConnect Crash.
 */
internal class AgcCrashLogTree : Logger.Tree() {

  private val crashInstance = AGConnectCrash.getInstance()

  /**
   * @param priority Log level. Verbose, debug and info messages are ignored.
   * @param tag Explicit or inferred tag. May be `null`.
   * @param message Formatted log message. May not be `null`.
   * @param error Accompanying exceptions. May be `null`; it is not reported.
   */
  override fun log(priority: Int, tag: String?, message: String, error: Throwable?) {
    // Every level except verbose, debug and info reaches AGConnect; those three return before any
    // custom key is set.
    if (priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO) return

    crashInstance.apply {
      // These keys are set again on every forwarded call, so they describe the latest message.
      setCustomKey("priority", priority)
      setCustomKey("tag", tag)
      setCustomKey("message", message)

      if (error == null) {
        log(priority, message)
      } else {
        log(priority, message)
      }
    }
  }
}
