/*
 * Exposes an entity's uid, id and type as strings.
 */
package tv.molotov.model;

public interface IEntity {
    String getUid();
    String getId();
    String getType();
}
