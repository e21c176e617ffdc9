/*
 * An enum with two constants, DARK and LIGHT, and no behaviour.
 */
package tv.molotov.model.business;

public enum Background {

    DARK,
    LIGHT
}
