/*
 * Groups three read-only strings into one request object.
 */
package tv.molotov.model.request

/**
 * A plain class, so equality compares references, not field values.
 */
class CastOfferEligibilityRequest(val model: String,
                                  val serial: String,
                                  val version: String)
