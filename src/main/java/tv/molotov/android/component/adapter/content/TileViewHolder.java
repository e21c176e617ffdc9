/*
 * Binds a Tile to a grid item view: poster, title and subtitle, live badge, clock, lock or warning
 * icon, bookmark and progress bar. bind first checks whether the tile differs from the last one
 * bound, and only then reloads the poster and reattaches the click, long-click and overflow
 * listeners. The rest of the view state is reset on each call because holders are reused. Program
 * tiles get badge, lock and progress handling, and other tiles have those views hidden. The text
 * pass runs last so it can override visibility set earlier, and refreshProgress updates live
 * progress for the stored tile without a full rebind.
 */
package tv.molotov.android.component.adapter.content;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import tv.molotov.model.business.Tile;
import tv.molotov.model.business.Tiles;
import tv.molotov.model.business.TilesKt;
import tv.molotov.model.business.Videos;
import tv.molotov.model.business.VideosKt;
import tv.molotov.model.container.SectionContext;
import tv.molotov.model.container.TileSection;
import tv.molotov.model.tracking.TrackPage;

import unnamed.FeatureFlags;
import tv.molotov.android.TileNavigator;
import tv.molotov.android.image.ImageLoader;
import tv.molotov.android.toolbox.BookmarkIcons;
import tv.molotov.android.toolbox.TransitionElement;
import tv.molotov.android.utils.ContentDescriptions;
import tv.molotov.android.utils.ViewUtils;

import unnamed.R;
import unnamed.VideoStates;

public class TileViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "TileViewHolder";

    protected TextView titleView;
    protected TextView subtitleView;
    protected ImageView posterView;
    protected ImageView clockView;
    protected ImageView liveView;
    protected ImageView lockView;
    protected ImageView bookmarkView;
    protected View overflowView;
    protected ProgressBar progressBar;
    /**
     * Kept from the inflated layout so the lock image can be restored after a row showed the
     * warning icon instead.
     */
    private final Drawable lockDrawable;

    /**
     * The tile from the previous bind, null before the first one; bind compares against it and
     * refreshProgress reads it.
     */
    protected Tile tile;
    private final String sourceName;
    private final TrackPage trackPage;

    public TileViewHolder(
            ViewGroup parent, @LayoutRes int itemLayoutId, String sourceName, TrackPage trackPage
    ) {
        super(ViewUtils.inflate(parent, itemLayoutId));
        this.sourceName = sourceName;
        this.trackPage = trackPage;

        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        subtitleView = (TextView) itemView.findViewById(R.id.tv_subtitle);
        posterView = (ImageView) itemView.findViewById(R.id.iv_poster);
        clockView = (ImageView) itemView.findViewById(R.id.iv_clock);
        liveView = (ImageView) itemView.findViewById(R.id.iv_live);
        lockView = (ImageView) itemView.findViewById(R.id.iv_lock);
        lockDrawable = lockView.getDrawable();
        bookmarkView = (ImageView) itemView.findViewById(R.id.iv_bookmark);
        overflowView = itemView.findViewById(R.id.iv_overflow);
        this.progressBar = (ProgressBar) itemView.findViewById(android.R.id.progress);
    }

    public TileViewHolder(ViewGroup parent, String sourceName, TrackPage trackPage) {
        this(parent, R.layout.item_grid_content, sourceName, trackPage);
    }

    public void bind(final Tile tile, final TileSection tileSection) {
        // Rebinding an equal tile skips the poster load and listener setup, whose closures keep
        // the earlier tile object.
        final boolean sameTiles = Tiles.equals(tile, this.tile);
        this.tile = tile;

        // Clears any compound drawables left on a recycled subtitle view.
        subtitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        SectionContext context = tileSection.context;
        final Resources res = itemView.getResources();

        if (!sameTiles) {
            ImageLoader.loadPoster(posterView, tile);
            TransitionElement[] elements = {new TransitionElement(posterView, "transition_poster")};
            setupOverflow(tile, tileSection, elements);
            setupClickListeners(tile, tileSection, elements);
        }

        CtaState state = CtaState.NONE;

        final boolean isProgram = TilesKt.isProgram(tile);
        if (isProgram) {
            BookmarkIcons.update(VideoStates.getUserState(tile), bookmarkView);
            final boolean isLiveEpg = VideosKt.isLive(tile, context);
            // The clock shows only for a coming tile that is not live, so a live tile never shows
            // both the badge and the clock.
            final boolean showClock = !isLiveEpg && VideosKt.isComing(tile);
            long watchPosition = VideoStates.getWatchState(tile)
                    .getWatchPositionSeconds();

            liveView.setVisibility(isLiveEpg ? View.VISIBLE : View.GONE);

            // Hidden provisionally; bindText below sets their final visibility from the editorial
            // text.
            titleView.setVisibility(View.GONE);
            subtitleView.setVisibility(View.GONE);

            state = showClock ? CtaState.CLOCK : CtaState.NONE;

            // Lock takes precedence over the warning icon; setImageResource replaces the drawable,
            // which is why the saved lockDrawable is set back in the lock case.
            if (TilesKt.displayLock(tile)) {
                lockView.setVisibility(View.VISIBLE);
                lockView.setImageDrawable(lockDrawable);
            } else if (TilesKt.displayUnavailable(tile)) {
                lockView.setVisibility(View.VISIBLE);
                lockView.setImageResource(R.drawable.ic_warning_yellow);
            } else {
                lockView.setVisibility(View.GONE);
            }

            // Live progress wins over watch progress; for example, a live tile with a watch
            // position of 120 seconds still shows the live bar.
            if (isLiveEpg) {
                int liveProgress = Videos.getLiveProgress(tile);
                showProgress(res, R.drawable.progress_live, liveProgress);
            } else if (watchPosition > 0) {
                int progress = Videos.getWatchProgress(tile, watchPosition);
                showProgress(res, R.drawable.progress_user, progress);
            } else {
                hideProgress();
            }
        } else {
            // Non-program tiles hide the bookmark, live badge and progress bar, and state stays
            // NONE, so the clock is hidden too.
            bookmarkView.setVisibility(View.GONE);
            liveView.setVisibility(View.GONE);
            hideProgress();
        }

        updateCta(state);

        bindText(tile, context, res);

        itemView.setContentDescription(ContentDescriptions.build(tile, res, context));
    }

    private void updateCta(CtaState state) {
        switch (state) {
            case CLOCK:
                clockView.setVisibility(View.VISIBLE);
                clockView.setImageResource(R.drawable.ic_clock_30dp);
                break;
            case NONE:
            default:
                clockView.setVisibility(View.GONE);
        }
    }

    private void bindText(final Tile tile, final SectionContext context, final Resources res) {
        // In a live section the live badge is hidden even when the program branch showed it.
        if (context != null && (context.isLive())) {
            liveView.setVisibility(View.GONE);
        }
        final String t = TilesKt.getEditorialTitle(tile, res, context);
        if (TextUtils.isEmpty(t)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(t);
            titleView.setVisibility(View.VISIBLE);
        }
        final String s = TilesKt.getEditorialSubtitle(tile, res, context);
        if (TextUtils.isEmpty(s)) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setText(s);
            subtitleView.setVisibility(View.VISIBLE);
        }
    }

    private void setupOverflow(
            final Tile tile, final TileSection tileSection, final TransitionElement[] transitionElements
    ) {
        // Overflow appears only when the feature flag is on and the tile has video; otherwise its
        // listener is cleared so a recycled row cannot open options for an old tile.
        if (FeatureFlags.overflowEnabled && VideosKt.hasVideo(tile)) {
            // The activity is looked up once and captured by the listener; the cast to
            // AppCompatActivity at click time requires the host to be one.
            final Activity activity = ViewUtils.getActivity(itemView);
            overflowView.setVisibility(View.VISIBLE);
            overflowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TileNavigator.showTileOptions((AppCompatActivity) activity, bookmarkView, tile, tileSection, TAG, trackPage, transitionElements);
                }
            });
        } else {
            overflowView.setVisibility(View.GONE);
            overflowView.setOnClickListener(null);
        }
    }

    protected void showProgress(
            final Resources res, @DrawableRes final int drawable, final int progress
    ) {
        progressBar.setProgressDrawable(res.getDrawable(drawable));
        progressBar.setProgress(progress);
        progressBar.setVisibility(View.VISIBLE);
    }

    protected void hideProgress() {
        // INVISIBLE rather than GONE, so the bar keeps its space between tiles with and without
        // progress.
        progressBar.setVisibility(View.INVISIBLE);
    }

    protected void setupClickListeners(
            final Tile tile, final TileSection tileSection, final TransitionElement[] transitionElements
    ) {
        final Activity activity = ViewUtils.getActivity(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TilesKt
                        .onClick(tile, activity, sourceName, transitionElements);
            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TileNavigator.showTileOptions((AppCompatActivity) activity, bookmarkView, tile, tileSection, TAG, trackPage, transitionElements);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    public void refreshProgress() {
        final Tile tile = this.tile;
        // Only live tiles are updated, using a null context; for other tiles the bar is left as
        // bind set it.
        if (VideosKt.isLive(tile, null)) {
            int liveProgress = Videos.getLiveProgress(tile);
            showProgress(itemView.getResources(), R.drawable.progress_live, liveProgress);
        }
    }

    private enum CtaState {
        NONE, CLOCK
    }
}
