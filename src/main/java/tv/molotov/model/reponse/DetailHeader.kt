package tv.molotov.model.reponse

/**
 * Heading of a detail screen: the content it presents. Subclasses add what their header shows
 * (editorial and ratings for a video, actions for a person).
 */
open class DetailHeader<out Content>(val content: Content)
