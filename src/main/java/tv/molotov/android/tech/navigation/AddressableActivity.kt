/*
 * Lets an activity be addressed by class name through a VIEW intent aimed at that class in the
 * caller's package.
 */
package tv.molotov.android.tech.navigation

import android.content.Context
import android.content.Intent

public interface AddressableActivity {
  public val className: String

  public fun intentFrom(context: Context): Intent =
      Intent("android.intent.action.VIEW").setClassName(context.packageName, className)
}
