/*
 * Three-state record toggle. Indices 0, 1 and 2 select the plain, scheduled and series-scheduled
 * icons. The label set depends on whether the overlay is a single episode. performAction chooses
 * between a dialog, a removal and a new schedule from the overlay's recording state. Its callback
 * maps codes back to an index and, with a parent adapter, notifies that the overlay changed.
 * updateState recomputes both labels and index from the overlay.
 */
package tv.molotov.android.player.row.action;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.leanback.widget.ArrayObjectAdapter;

import tv.molotov.model.ActionsKt;
import tv.molotov.model.business.VideoContent;
import tv.molotov.model.business.VideosKt;

import unnamed.R;
import unnamed.RecordingActions;
import unnamed.RecordingActionListener;
import unnamed.SectionRowFactory;

public class RecordAction extends ToggleAction implements SelfContainedAction {
    /**
     * Both label arrays are built once and run parallel to the drawables: index i picks
     * drawables[i] and label i of the active set.
     */
    private final String[] seriesLabels;
    private final String[] singleEpisodeLabels;

    public RecordAction(Context context, boolean singleEpisode) {
        super(113);
        setDrawables(new Drawable[]{
                loadDrawable(context, R.drawable.ic_record),
                loadDrawable(context, R.drawable.ic_record_scheduled),
                loadDrawable(context, R.drawable.ic_record_series_scheduled)
        });

        singleEpisodeLabels = new String[]{
                context.getResources().getString(R.string.record_episode),
                context.getResources().getString(R.string.record_episode_scheduled),
                context.getResources().getString(R.string.record_episode_series_scheduled)
        };

        seriesLabels = new String[]{
                context.getResources().getString(R.string.record_series),
                context.getResources().getString(R.string.record_series_scheduled),
                context.getResources().getString(R.string.record_series_all_scheduled)
        };
        // setLabels resets the index to 0, so a freshly built action shows the unscheduled state.
        updateLabels(singleEpisode);
        addKeyCode(KeyEvent.KEYCODE_MEDIA_RECORD);
    }

    private void updateLabels(boolean singleEpisode) {
        setLabels(singleEpisode ? singleEpisodeLabels : seriesLabels);
    }

    @Override
    public void performAction(Activity activity, VideoContent overlay, @Nullable ArrayObjectAdapter parent, String type) {
        RecordingActionListener callback = new RecordingActionListener() {
            @Override
            public void onActionStateChanged(int which, boolean withPreroll) {
                // Code 111 maps to index 1 and code 112 to index 2. Any other code gives index 0.
                // For example, which=112 shows the series-scheduled icon and its label.
                switch (which) {
                    case 111:
                        setIndex(1);
                        if (parent != null) {
                            // Unlike LikeAction, the parent adapter is notified with the overlay
                            // rather than with this action.
                            SectionRowFactory.notifyItemChanged(parent, overlay);
                        }
                        break;
                    case 112:
                        setIndex(2);
                        if (parent != null) {
                            SectionRowFactory.notifyItemChanged(parent, overlay);
                        }
                        break;
                    default:
                        setIndex(0);
                        if (parent != null) {
                            SectionRowFactory.notifyItemChanged(parent, overlay);
                        }
                }
            }

            @Override
            public void onActionCompleted(int result) {
                // The result code is ignored. Labels and index are rebuilt from the overlay
                // instead.
                updateState(overlay);
                if (parent != null) {
                    SectionRowFactory.notifyItemChanged(parent, overlay);
                }
            }
        };

        // The recorded check comes first, so an overlay that is both recorded and scheduled opens
        // the schedule dialog.
        if (VideosKt.isEpisodeRecorded(overlay)) {
            RecordingActions.showScheduleDialog(activity, overlay, type, callback);
        } else if (VideosKt.isEpisodeRecordScheduled(overlay)) {
            RecordingActions.removeScheduledRecording(activity, overlay, type, callback);
        } else {
            RecordingActions.scheduleRecording(activity, overlay, type, callback);
        }
    }

    @Override
    public void updateState(VideoContent overlay) {
        // Labels must be set before the switch, because setLabels resets the index to 0 and would
        // otherwise overwrite the chosen state.
        updateLabels(VideosKt.isSingleEpisode(overlay));
        // Record action codes 111 and 112 select the second and third drawable/label
        switch (ActionsKt.getRecordAction(overlay)) {
            case 111:
                setIndex(1);
                break;
            case 112:
                setIndex(2);
                break;
            default:
                setIndex(0);
        }
    }
}
