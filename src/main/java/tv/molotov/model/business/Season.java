/*
 * A VideoContent subtype that adds no fields or behavior.
 */
package tv.molotov.model.business;

public class Season extends VideoContent {
}
