package tv.molotov.model.business;

/**
 * An episode of a program; adds nothing to VideoContent and exists as a distinct type.
 */
public class Episode extends VideoContent {
}
