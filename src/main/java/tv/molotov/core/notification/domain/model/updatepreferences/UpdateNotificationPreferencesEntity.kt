/*
 * A mutable map from string keys to sets of strings, with HashMap behavior.
 */
package tv.molotov.core.notification.domain.model.updatepreferences

class UpdateNotificationPreferencesEntity : HashMap<String, HashSet<String>>()
