package unnamed;

/** Text appearances (R.style) of the phone's bottom navigation: four tabs or fewer, five or more. */
public final class BottomNavTextStyles {
    private BottomNavTextStyles() {
    }

    public static final int inactiveFewItems = R.style.BottomNavigationView_FourItems;
    public static final int activeFewItems = R.style.BottomNavigationView_FourItems_Active;
    public static final int inactiveManyItems = R.style.BottomNavigationView_FiveItems;
    public static final int activeManyItems = R.style.BottomNavigationView_FiveItems_Active;
}
