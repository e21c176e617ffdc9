/*
 * Shows a person's detail screen: a backdrop, profile image, name, job, summary and a grid of that
 * person's programs. onCreate builds the views and binds any Tile passed in the intent, so a
 * partial header appears at once. It then asks the API for full details. On success bindPerson
 * fills in everything; on failure a retry layout appears, and tapping it reloads. Scrolling moves
 * the backdrop at half speed and fades in the toolbar background and title. A configuration change
 * rebuilds the views and rebinds from the cached response, or from the tile if no response has
 * arrived yet.
 */
package tv.molotov.android.mobile.ui.detail;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoren.android.binding.DataLinkedView;
import com.branoren.notifier.Toaster;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.nostra13.universalimageloader.core.assist.FailReason;

import retrofit2.Response;

import tv.molotov.android.data.VideoUserState;
import tv.molotov.android.layout.PersonImageView;
import tv.molotov.android.mobile.component.adapter.SpanSizeHelper;
import tv.molotov.android.mobile.component.adapter.tile.TileAdapter;
import tv.molotov.android.mobile.component.layout.ErrorLayout;
import tv.molotov.android.toolbox.FollowHelper;
import tv.molotov.android.toolbox.UiBinder;
import tv.molotov.android.utils.ActivityHelper;
import tv.molotov.android.utils.ImageUtils;
import tv.molotov.app.R;
import tv.molotov.legacycore.HardwareUtils;
import tv.molotov.model.IEntity;
import tv.molotov.model.Link;
import tv.molotov.model.business.BaseContent;
import tv.molotov.model.business.ImagesKt;
import tv.molotov.model.business.Person;
import tv.molotov.model.business.Tile;
import tv.molotov.model.container.TileSection;
import tv.molotov.model.response.PersonDetailsResponse;
import tv.molotov.model.sharing.SharedData;

import tv.molotov.android.ui.BaseActivity;
import unnamed.DeviceFlags;
import unnamed.ImageLoadListener;
import unnamed.IntentParams;
import unnamed.IntentParamsParser;
import unnamed.ResponseCallback;
import unnamed.ScreenHelper;
import unnamed.ServiceLocator;
import unnamed.TrackPages;
import unnamed.TrackingUtils;

public class PersonActivity extends BaseActivity implements DataLinkedView {

    /**
     * Passed to ResponseCallback so its logging names this activity.
     */
    private static final String logTag = PersonActivity.class.getSimpleName();
    /**
     * The same page value goes to the adapter, the request callback, screen tracking and the
     * follow helpers.
     */
    private static final TrackPages trackPage = TrackPages.PERSON;

    private Toolbar toolbar;
    /**
     * A single span instance is reused for every title update; setToolbarProgress changes only its
     * alpha and reapplies it.
     */
    private final AlphaForegroundColorSpan titleSpan = new AlphaForegroundColorSpan(Color.WHITE);
    private View dividerView;
    private View followButton;
    private View progressView;
    private ImageView backdropView;
    private TextView nameView;
    private TextView jobView;
    private TextView summaryView;
    private PersonImageView profileImage;
    private ErrorLayout emptyLayout;
    private ErrorLayout retryLayout;
    private GridLayoutManager layoutManager;
    private TileAdapter tileAdapter;

    /**
     * Stays null until a person response arrives, so a share action before that passes null
     * sharing data.
     */
    private SharedData sharingData;
    private IntentParams arguments;
    /**
     * Stays null until the options menu is created; bindPerson reveals it only if it already
     * exists by then.
     */
    private MenuItem shareMenuItem;
    /**
     * Holds the intent's tile first, then the loaded person; this is the content the share action
     * passes on.
     */
    private BaseContent content;
    /**
     * Cached, including a response whose person is null, so onConfigurationChanged can rebind
     * without a new request.
     */
    private PersonDetailsResponse personResponse;

    /**
     * A value that is not a PersonDetailsResponse makes the cast throw ClassCastException.
     */
    @Override
    public void bind(Object personDetailResponse) {
        bindPerson((PersonDetailsResponse) personDetailResponse);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tileAdapter = new TileAdapter(trackPage);
        // initViews calls setContentView, so it must run before the toolbar lookup below.
        initViews();

        // Held until the profile image from loadBackdrop loads or fails, so the shared profile
        // image has its picture when the transition starts.
        supportPostponeEnterTransition();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Top padding equal to the status bar height keeps the toolbar contents below the status
        // bar.
        toolbar.setPadding(0, HardwareUtils.getStatusBarHeight(this), 0, 0);
        ActivityHelper.setupToolbar(this, toolbar);
        // Starts with a fully transparent toolbar and an empty title; both fade in with scrolling.
        setToolbarProgress(0, "");

        // Must be parsed before loadPerson, which reads the person id from these arguments.
        arguments = IntentParamsParser.parse(getIntent());

        final Tile tile = arguments.getTile();
        if (tile != null) {
            bindTile(tile);
        }

        loadPerson();
    }

    /**
     * Maps progress from 0 to 1 onto an alpha from 0 to 255, truncating; for example, 0.5 gives
     * 127. mutate() gives the toolbar background its own drawable state, so the alpha change does
     * not leak to other users of the same resource.
     */
    private void setToolbarProgress(float progress, String title) {
        if (title == null) {
            title = "";
        }
        int alpha = (int) (255 * progress);
        toolbar.getBackground().mutate().setAlpha(alpha);
        final SpannableString spannable = new SpannableString(title);
        titleSpan.setAlpha(progress);
        spannable.setSpan(
                titleSpan,
                0,
                spannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(spannable);
        }
    }

    /**
     * Called again from onConfigurationChanged, so every view field is reassigned to the freshly
     * inflated layout. The column count is read once here and captured by the span lookup.
     */
    private void initViews() {
        setContentView(R.layout.activity_person);

        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_programs);
        // The list sits inside the NestedScrollView, so it scrolls with the page instead of on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        final int columnCount = getColumnCount();
        layoutManager = new GridLayoutManager(this, columnCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return SpanSizeHelper.getSpanSize(tileAdapter, position, columnCount);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(tileAdapter);

        progressView = findViewById(android.R.id.progress);
        dividerView = findViewById(R.id.divider);
        backdropView = (ImageView) findViewById(R.id.iv_backdrop);
        profileImage = (PersonImageView) findViewById(R.id.piv_profile);
        // This name pairs the profile image with the shared element of the calling screen's
        // transition.
        ViewCompat.setTransitionName(profileImage.getImageView(), "transition_person");
        nameView = (TextView) findViewById(R.id.tv_name);
        jobView = (TextView) findViewById(R.id.tv_job);
        summaryView = (TextView) findViewById(R.id.tv_summary);
        followButton = findViewById(R.id.btn_follow);

        emptyLayout = (ErrorLayout) findViewById(R.id.layout_empty);
        emptyLayout.setErrorText(getString(R.string.error_no_program));

        retryLayout = (ErrorLayout) findViewById(R.id.layout_retry);
        // The retry layout only becomes visible after onRequestFailure; tapping it runs the same
        // request again.
        retryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadPerson();
            }
        });

        NestedScrollView nestedScrollView = (NestedScrollView) findViewById(R.id.scrollview);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int x, int y, int oldX, int oldY) {
                // parallax the backdrop
                backdropView.setTranslationY(-(y / 2));

                // animate title
                float progress = (float) y / (float) getResources().getDimensionPixelSize(R.dimen.spacing_detail_top);
                // Example: with spacing_detail_top at 400px, y = 200 gives progress 0.5 (alpha
                // 127), and y = 600 is capped to 1. Integer division halves the parallax offset,
                // so y = 101 moves the backdrop up by 50. The current toolbar title is reused, so
                // only its opacity changes.
                setToolbarProgress(Math.min(progress, 1), toolbar.getTitle().toString());
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reload all views and elements
        initViews();

        // The toolbar steps from onCreate are repeated because initViews replaced the whole
        // content view.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setPadding(0, HardwareUtils.getStatusBarHeight(this), 0, 0);
        ActivityHelper.setupToolbar(this, toolbar);
        setToolbarProgress(0, "");

        // Prefers the full response. If only the intent's tile is present, the header is partially
        // rebound and the program grid stays empty.
        if (personResponse != null) {
            bindPerson(personResponse);
        } else if (arguments.getTile() != null) {
            bindTile(arguments.getTile());
        }
    }

    /**
     * Read from resources each time, so the value can differ by configuration, such as orientation
     * or screen width.
     */
    private int getColumnCount() {
        return getResources().getInteger(R.integer.person_column_count);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.person, menu);

        // The cast route button is wired only when casting is enabled on this device.
        if (DeviceFlags.isCastEnabled()) {
            CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), menu, R.id.mi_media_route);
        }
        shareMenuItem = menu.findItem(R.id.mi_share);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.mi_search: ServiceLocator.getNavigator().openSearch(this); return true;
            // sharingData is null until bindPerson runs, and content may still be only the
            // intent's tile.
            case R.id.mi_share:
                ActivityHelper.share(this, sharingData, content);
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default: return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows progress and hides the retry layout, then enqueues the request asynchronously. Success
     * binds the body and then hides progress; an error leaves progress hidden and shows the retry
     * layout.
     */
    protected void loadPerson() {
        onStartLoading();

        ServiceLocator.getApi().getPerson(arguments.getId()).enqueue(new ResponseCallback<PersonDetailsResponse>(this, logTag, trackPage) {

            @Override
            protected void onSuccess(retrofit2.Call<PersonDetailsResponse> call, Response<PersonDetailsResponse> response) {
                super.onSuccess(call, response);
                PersonActivity.this.bindPerson(response.body());

                PersonActivity.this.onStopLoading();
            }

            @Override
            protected void onError(retrofit2.Call<PersonDetailsResponse> call) {
                super.onError(call);
                PersonActivity.this.onRequestFailure();
            }
        });
    }

    /**
     * Binds what the intent's tile already holds, for display before the network response. The
     * follow state comes from the local user state, and a missing title becomes an empty name. The
     * toolbar title is set with zero progress, so it stays invisible until the user scrolls.
     */
    public void bindTile(final Tile tile) {

        content = tile;

        final boolean visible = VideoUserState.isFollowed((IEntity) tile);

        final String name = tile.title != null ? tile.title : "";
        final String initials = tile.getInitials();
        loadBackdrop(visible, initials, tile);
        nameView.setText(name);
        setToolbarProgress(0, name);

        profileImage.bind(followButton, tile, trackPage);

    }

    /**
     * Despite its name, this loads the profile image. The initials and follow state are used if
     * loading fails. Whether the load fails or completes, the postponed enter transition is
     * started on the next pre-draw; the listener removes itself so it runs once, and returns true
     * so that frame still draws. A cancelled load does nothing.
     */
    private void loadBackdrop(final boolean visible, final String initials, final Tile tile) {
        final View decorView = getWindow().getDecorView();
        final Resources resources = getResources();

        ImageUtils.loadProfileImage(tile, new ImageLoadListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                UiBinder.bindFollowState(profileImage.getBtnFollow(), visible);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                profileImage.setImageDrawable(new ImageUtils.InitialsDrawable(resources, initials, visible));

                decorView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        decorView.getViewTreeObserver().removeOnPreDrawListener(this);
                        supportStartPostponedEnterTransition();
                        return true;
                    }
                });
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                profileImage.setImageBitmap(ImageUtils.toProfileBitmap(loadedImage));

                decorView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        decorView.getViewTreeObserver().removeOnPreDrawListener(this);
                        supportStartPostponedEnterTransition();
                        return true;
                    }
                });
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    /**
     * Fills every part of the screen from the full response, replacing the tile's partial header.
     * A response without a person shows an error toast and closes the activity.
     */
    public void bindPerson(final PersonDetailsResponse response) {

        personResponse = response;
        final Person person = response.person;
        if (person == null) {
            Toaster.toast(R.string.err_unknown);
            finish();
            return;
        }

        content = person;
        final String name = person.title;
        // A missing program section becomes an empty one, so the adapter gets an empty grid rather
        // than null.
        final TileSection programs = response.programs != null ? response.programs : new TileSection();

        ScreenHelper.trackScreen(this, trackPage, TrackingUtils.buildProperties(person));

        ImagesKt.displayBackdrop(backdropView, person, this);

        // Skips loading when the image view already shows a picture, for example one loaded from
        // the intent's tile, so the header image does not flicker.
        if (!ImagesKt.hasImage(profileImage.getImageView())) {
            ImageUtils.displayProfileImage(person, profileImage);
        }

        // setTitle feeds the toolbar title, which the scroll listener then reuses.
        setTitle(name);
        profileImage.setContentDescription(name);
        nameView.setText(name);
        jobView.setText(person.getSubtitle());
        final String description = person.getDescription();
        final Link source = person.getDescriptionSource();
        // With a source label, the summary gets a trailing link, so "Bio" with label "src" renders
        // as "Bio (src)", with "(src)" linking to the source url. LinkMovementMethod makes that
        // link clickable.
        if (source != null && !TextUtils.isEmpty(source.label)) {
            summaryView.setText(Html.fromHtml(String.format("%1$s <a href=\"%2$s\">(%3$s)</a>", description, source.url, source.label)));
            summaryView.setMovementMethod(new LinkMovementMethod());
        } else {
            summaryView.setText(description);
        }
        // Hidden when the description is empty, even if a source link exists.
        summaryView.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);

        // The null check allows a layout that has no divider.
        if (dividerView != null) {
            dividerView.setVisibility(View.VISIBLE);
        }

        FollowHelper.bindFollowButtons(person, followButton, profileImage.getBtnFollow(), trackPage, null);

        // Clearing first keeps a retry or configuration rebind from duplicating sections.
        tileAdapter.clear();
        tileAdapter.addSection(this, programs, null);
        tileAdapter.notifyDataSetChanged();

        sharingData = response.sharing;
        if (shareMenuItem != null && sharingData != null) {
            shareMenuItem.setVisible(true);
        }

        // Runs last, once the follow buttons are bound to this person.
        handleAction(person);
    }

    private void handleAction(final Person person) {

        getIntent();
        // Reads the action from the parsed arguments; an empty or null action does nothing.
        final String action = arguments.getAction();
        if (TextUtils.isEmpty(action))
            return;

        switch (action) {
            case "follow":
                FollowHelper.follow(this, person, trackPage, new UiBinder.ContentCallback() {
                    @Override
                    public void onStart(boolean visible) {
                        UiBinder.bindFollowState(profileImage.getBtnFollow(), visible);
                        UiBinder.bindFollowState(followButton, visible);
                    }

                    @Override
                    public void onDone(boolean visible) {
                        UiBinder.bindFollowState(profileImage.getBtnFollow(), visible);
                        UiBinder.bindFollowState(followButton, visible);
                    }
                });
                // Clearing the action stops a later rebind, after a retry or a configuration
                // change, from following again.
                arguments.setAction(null);
                break;
        }
    }

    //region Loading
    @Override
    public void onStartLoading() {
        // Hides the retry layout so it never shows together with the progress indicator.
        progressView.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
    }

    @Override
    public void onStopLoading() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onRequestFailure() {
        // The divider is hidden along with the progress, and the retry layout is shown in their
        // place.
        onStopLoading();

        if (dividerView != null) {
            dividerView.setVisibility(View.GONE);
        }

        retryLayout.setVisibility(View.VISIBLE);
    }
    //endregion
}
