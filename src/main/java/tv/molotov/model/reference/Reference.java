package tv.molotov.model.reference;

/**
 * A category of the reference data: its id, the slug used in links, and its label.
 */
public class Reference {

    public String id;
    public String slug;
    public String label;

    public Reference() {
    }

    public Reference(String id, String label) {
        this.id = id;
        this.label = label;
    }

    public String getId() {
        return id;
    }

    public String getSlug() {
        return slug;
    }

    public String getLabel() {
        return label;
    }
}
