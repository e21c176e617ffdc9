package unnamed;

/**
 * Layout ids (R.layout) of the included layouts that the generated bindings map.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class IncludeIds {
    private IncludeIds() {
    }
}
