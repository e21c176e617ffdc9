/*
 * Download quality choice, LOW or HIGH, taken by data source and repository updates.
 */
package tv.molotov.android.download.settings.core.domain.model

enum class DownloadQualityEntity { LOW, HIGH }
