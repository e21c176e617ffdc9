package unnamed;

/**
 * Ids of the data-binding variables, as the generated binding classes read them:
 * _all (0) stands for a change of the whole object, and each variable of the layouts has its own
 * id, numbered in the order of the names. The other variable-id holders forward here, so one
 * variable has one id wherever it is set or observed.
 */
public final class BR {
    private BR() {
    }

    public static final int _all = 0;
    public static final int badge = 1;
    public static final int buttonTheme = 2;
    public static final int cgu_url = 3;
    public static final int cgv = 4;
    public static final int childBinding = 5;
    public static final int data = 6;
    public static final int decoratedButtonUiModel = 7;
    public static final int filterItem = 8;
    public static final int filterViewModel = 9;
    public static final int filterVm = 10;
    public static final int flag = 11;
    public static final int fragment = 12;
    public static final int header = 13;
    public static final int isLoading = 14;
    public static final int isSelected = 15;
    public static final int item = 16;
    public static final int liveData = 17;
    public static final int loading = 18;
    public static final int menuVm = 19;
    public static final int model = 20;
    public static final int offer = 21;
    public static final int programsVm = 22;
    public static final int recordedViewModel = 23;
    public static final int sectionModel = 24;
    public static final int selected = 25;
    public static final int settings = 26;
    public static final int settingsUim = 27;
    public static final int storageOfferUim = 28;
    public static final int swipeRefresh = 29;
    public static final int swipeRefreshInCoordinator = 30;
    public static final int text = 31;
    public static final int theme = 32;
    public static final int uiModel = 33;
    public static final int uim = 34;
    public static final int variable = 35;
    public static final int viewModel = 36;
    public static final int vm = 37;
}
