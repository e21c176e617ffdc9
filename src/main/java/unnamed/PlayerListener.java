/*
 * Player control contract (load, seek, stop, source and state updates) on top of PlayerComponent,
 * together with the small types it uses. These are a chainable event metadata holder, a playback
 * state machine with numeric codes, display modes, a position source, and stream types that say
 * whether rewinding is allowed.
 */
package unnamed;

public interface PlayerListener extends PlayerComponent
{
    void notifyStateChanged(PlaybackState playbackState, int n);

    void setPlaybackState(PlaybackState playbackState);

    void load(String url);

    void stop();

    void seek(int position);

    void setSource(String source);

    /**
     * Each setter returns this instance so calls can chain; fields never set read back as null.
     */
    class EventMetadata {

        private String category;
        private String action;
        private String label;
        private String value;
        private String id;
        private String screen;
        private String section;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCategory() {
            return category;
        }

        public String getAction() {
            return action;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public String getScreen() {
            return screen;
        }

        public String getSection() {
            return section;
        }

        public EventMetadata setTitle(String title) {
            this.title = title;
            return this;
        }

        public EventMetadata setCategory(String category) {
            this.category = category;
            return this;
        }

        public EventMetadata setAction(String action) {
            this.action = action;
            return this;
        }

        public EventMetadata setLabel(String label) {
            this.label = label;
            return this;
        }

        public EventMetadata setValue(String value) {
            this.value = value;
            return this;
        }

        public EventMetadata setScreen(String screen) {
            this.screen = screen;
            return this;
        }

        public EventMetadata setSection(String section) {
            this.section = section;
            return this;
        }
    }

    /**
     * Allowed moves are PLAY to PAUSE or STOP, PAUSE to PLAY or STOP, and STOP only to PLAY. No
     * state may move to itself, so repeating the current state is rejected.
     */
    enum PlaybackState {
        PLAY(5) {
            @Override
            public boolean canTransitionTo(PlaybackState state) {
                return state == PAUSE || state == STOP;
            }
        },
        PAUSE(7) {
            @Override
            public boolean canTransitionTo(PlaybackState state) {
                return state == PLAY || state == STOP;
            }
        },
        /**
         * STOP is the only state whose isEnded and isComplete return true.
         */
        STOP(12) {
            @Override
            public boolean canTransitionTo(PlaybackState state) {
                return state == PLAY;
            }

            @Override
            public boolean isEnded() {
                return true;
            }

            @Override
            public boolean isComplete() {
                return true;
            }
        };

        private int code;

        /**
         * The code is set only here and has no setter, so fromCode can rely on it.
         */
        PlaybackState(int code) {
            this.code = code;
        }

        public abstract boolean canTransitionTo(PlaybackState state);

        /**
         * Linear scan over the three codes 5, 7 and 12. Any other code, such as 6, returns null,
         * so callers must check the result.
         */
        public static PlaybackState fromCode(int code) {
            for (PlaybackState state : values())
                if (state.getCode() == code)
                    return state;
            return null;
        }

        public int getCode() {
            return code;
        }

        public boolean isEnded() {
            return false;
        }

        public boolean isComplete() {
            return false;
        }
    }

    enum DisplayMode {
        FULL,
        COMPACT
    }

    interface PositionSource {
        int getPosition();
    }

    /**
     * Only REPLAY reports isRewindable as true; both live types return false.
     */
    enum StreamType2 {
        REPLAY {
            @Override
            public boolean isRewindable() {
                return true;
            }
        },
        LIVE_TIME_SHIFTING {
            @Override
            public boolean isRewindable() {
                return false;
            }
        },
        LIVE {
            @Override
            public boolean isRewindable() {
                return false;
            }
        };

        public abstract boolean isRewindable();
    }
}
