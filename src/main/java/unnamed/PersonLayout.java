package unnamed;

/**
 * Layout ids (R.layout) of the person page (person/).
 * Each member forwards to the R field that it names.
 */
public final class PersonLayout {
    private PersonLayout() {
    }

    public static final int fragmentPerson = R.layout.fragment_person;
}
