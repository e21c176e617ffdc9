/*
 * Marks the Cleaner that runs when the whole session is cleared.
 */
package tv.molotov.core.session.data.repo

import tv.molotov.common.cleaner.Cleaner

interface GlobalCleaner : Cleaner
