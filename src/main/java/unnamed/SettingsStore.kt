/*
 * Closable lookup of named settings; getSetting may return null.
 */
package unnamed

public interface SettingsStore : ClosableResource {
  public val keys: Set<String>

  public fun getSetting(name: String): Setting?
}
