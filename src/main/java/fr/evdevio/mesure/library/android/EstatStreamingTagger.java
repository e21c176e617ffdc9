package fr.evdevio.mesure.library.android;

import unnamed.BaseTagger;

public interface EstatStreamingTagger extends BaseTagger {

	/**
	 * Reports the position of the media being played
	 * @param milliseconds position of the media
	 */
	public void setPosition(final int milliseconds);

	/**
	 * Reports a new streaming event
	 * @param streamingEvent current event
	 */
	public void reportEvent(StreamingEvent streamingEvent);

	/**
	 * Reports a new streaming event, along with the associated media position
	 * @param streamingEvent current event
	 * @param milliseconds position of the media
	 */
	public void reportEventAt(final StreamingEvent streamingEvent, final int milliseconds);
	
	public void setStreamUrl(final String url);
	
	public void setContentId(final String cid);

	/**
	 * Stops the session
	 */
	public void stop();
	
	/**
	 * Each constant says whether position updates are sent; only REPLAY returns true.
	 */
	enum StreamingType {
		/**
		 * Replay content, positions are reported
		 */
		REPLAY {
			@Override
			public boolean shouldReportPositions() {
				return true;
			}
		},
		/**
		 * Live time-shifting does not report positions
		 */
		LIVE_TIME_SHIFTING {
			@Override
			public boolean shouldReportPositions() {
				return false;
			}
		},
		/**
		 * Live content does not report positions
		 */
		LIVE {
			@Override
			public boolean shouldReportPositions() {
				return false;
			}
		};

		public abstract boolean shouldReportPositions();
	};

	enum SendingMode {
		FULL,
		COMPACT
	}

	/**
	 * The events form a state machine: PLAY may be followed by PAUSE or STOP, PAUSE by PLAY or
	 * STOP, and STOP only by PLAY. Repeating the same event is never valid.
	 */
	enum StreamingEvent {
		/**
		 * Playback start (includes resuming paused playback)
		 */
		PLAY(5) {
			@Override
			public boolean isNextEventValid(final StreamingEvent next) {
				return next == PAUSE || next == STOP;
			}
		},
		/**
		 * Playback paused
		 */
		PAUSE(7) {
			@Override
			public boolean isNextEventValid(final StreamingEvent next) {
				return next == PLAY || next == STOP;
			}
		},
		/**
		 * Media stopped; bypasses throttling and renews the session.
		 */
		STOP(12) {
			@Override
			public boolean isNextEventValid(final StreamingEvent next) {
				// After STOP only PLAY is accepted, so STOP then PAUSE, or STOP then STOP, is
				// rejected.
				return next == PLAY;
			}

			@Override
			public boolean shouldBypassThrottling() {
				return true;
			}

			@Override
			public boolean shouldRenewSession() {
				return true;
			}
		};

		private int code;

		StreamingEvent(final int code) {
			this.code = code;
		}

		/**
		 * This is a linear scan over the constants. An unknown code returns null, so callers must
		 * check for it. Codes must stay unique, or the first declared match wins.
		 */
		public static StreamingEvent fromCode(final int code) {
			for (StreamingEvent event : StreamingEvent.values()) {
				if (event.getCode() == code) {
					return event;
				}
			}
			return null;
		}

		public int getCode() {
			return code;
		}

		public abstract boolean isNextEventValid(final StreamingEvent next);

		/**
		 * Both flags default to false; only STOP overrides them.
		 */
		public boolean shouldBypassThrottling() {
			return false;
		}

		public boolean shouldRenewSession() {
			return false;
		}
	}

	/**
	 * Every setter returns this so calls can be chained.
	 */
	class StreamInfoBuilder {
		private String mediaId;
		private String channelName;
		private String streamUrl;
		private String deviceId;
		private String userId;
		private String appVersion;
		private String referrer;
		private String contentType;

		public String getMediaId() {
			return mediaId;
		}

		public String getChannelName() {
			return channelName;
		}

		public String getStreamUrl() {
			return streamUrl;
		}

		public String getDeviceId() {
			return deviceId;
		}

		public String getUserId() {
			return userId;
		}

		public String getContentType() {
			return contentType;
		}

		public String getReferrer() {
			return referrer;
		}

		public String getAppVersion() {
			return appVersion;
		}

		public StreamInfoBuilder setChannelName(final String channelName) {
			this.channelName = channelName;
			return this;
		}

		public StreamInfoBuilder setStreamUrl(final String mediaUrl) {
			this.streamUrl = mediaUrl;
			return this;
		}

		public StreamInfoBuilder setDeviceId(final String deviceId) {
			this.deviceId = deviceId;
			return this;
		}

		public StreamInfoBuilder setUserId(final String userId) {
			this.userId = userId;
			return this;
		}

		public StreamInfoBuilder setContentType(final String contentType) {
			this.contentType = contentType;
			return this;
		}

		public StreamInfoBuilder setReferrer(final String referrer) {
			this.referrer = referrer;
			return this;
		}

		public StreamInfoBuilder setAppVersion(final String appVersion) {
			this.appVersion = appVersion;
			return this;
		}
	}

	public interface PositionProvider {

		/**
		 * Provides the current position of the media.
		 * @return the current position of the media
		 */
		int getPosition();
	}
}
