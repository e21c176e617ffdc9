/*
 * A detail header whose content is a video, adding an optional editorial and an optional list of
 * ratings.
 */
package tv.molotov.model.reponse

import tv.molotov.model.business.BaseContent
import tv.molotov.model.business.Editorial
import tv.molotov.model.business.VideoContent
import tv.molotov.model.response.RatingItem

class VideoHeader(
        content: VideoContent,
        val editorial: Editorial?,
        val ratings: List<RatingItem>?) : DetailHeader<BaseContent?>(content)
