package tv.molotov.model.business;

/**
 * An entity with a title, such as a channel or a TV bundle.
 */
public class NamedEntity extends Entity {

    public String title;

    public String getTitle() {
        return title;
    }
}
