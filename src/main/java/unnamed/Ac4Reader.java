package unnamed;

import androidx.annotation.Nullable;

@Deprecated
public final class Ac4Reader implements ElementaryStreamReader {
    private final BitReader bitArray;
    private final ByteReader headerBuffer;
    @Nullable
    private final String language;
    private TrackOutput trackOutput;
    private String formatId;
    private com.google.android.exoplayer2.t0 format;
    private int state;
    private int frameSize;
    private int bytesRead;
    private long timeUs;
    private long frameDurationUs;
    private boolean syncFound;
    private boolean crcFlag;

    /**
     * Initializes the reader without specifying a language tag.
     */
    public Ac4Reader() {
        this(null);
    }

    /**
     * Initializes the reader with a language tag for track metadata.
     */
    public Ac4Reader(@Nullable String language) {
        // The 16-byte buffer matches the header length read in state 1; headerBuffer wraps the
        // same array, so both see the same bytes.
        this.bitArray = new BitReader(new byte[16]);
        this.headerBuffer = new ByteReader(bitArray.data);
        this.state = 0;
        this.bytesRead = 0;
        this.syncFound = false;
        this.crcFlag = false;
        // This value marks the timestamp as unset; frames get no sample metadata until
        // packetStarted supplies a real time.
        this.timeUs = -9223372036854775807L;
        this.language = language;
    }

    /**
     * Attempts to read the requested number of bytes from a ByteReader.
     * Updates the bytesRead counter and returns true if the requested number of bytes have been read.
     *
     * @param in The input buffer
     * @param dst The destination buffer
     * @param limit The total number of bytes to read
     * @return True if exactly limit bytes have been read
     */
    private boolean readBytes(ByteReader in, byte[] dst, int limit) {
        // Resumes at bytesRead, so a header split across input buffers is assembled over several
        // calls.
        int bytesRemaining = Math.min(in.bytesLeft(), limit - bytesRead);
        in.readBytes(dst, bytesRead, bytesRemaining);
        return (bytesRead += bytesRemaining) == limit;
    }

    /**
     * Parses the sync header and updates the format if changed.
     */
    private void updateFormat() {
        bitArray.setPosition(0);
        Ac4Util.SyncFrameInfo syncHeader = Ac4Util.parseSyncFrameInfo(bitArray);
        // The format is rebuilt and re-sent to the track only when the parsed header differs from
        // it, so repeated identical headers cost nothing.
        if (format == null || syncHeader.channelCount != format.y || syncHeader.sampleRate != format.z
                || !"audio/ac4".equals(format.l)) {
            format = new com.google.android.exoplayer2.t0.b()
                    .U(formatId)
                    .g0("audio/ac4")
                    .J(syncHeader.channelCount)
                    .h0(syncHeader.sampleRate)
                    .X(language)
                    .G();

            trackOutput.format(format);
        }
        frameSize = syncHeader.frameSize;
        // Integer division truncates: 2048 samples over a divisor of 48000 gives 42666 us, not
        // 42666.67.
        frameDurationUs = (1000000L * syncHeader.sampleCount) / format.z;
    }

    /**
     * Skips data before the next sync word and validates the header.
     *
     * @param ba The input buffer
     * @return True if a sync word is found, false otherwise
     */
    private boolean findSyncHeader(ByteReader ba) {
        while (ba.bytesLeft() > 0) {
            // Sync state survives between calls, so a sync word split across buffers is still
            // found.
            if (!syncFound) {
                syncFound = ba.readUnsignedByte() == 0xAC;
                continue;
            }

            int header = ba.readUnsignedByte();
            // A repeated 0xAC keeps the search armed, so 0xAC 0xAC 0x40 still matches.
            syncFound = header == 0xAC;
            if (header == 0x40 || header == 0x41) {
                crcFlag = header == 0x41;
                return true;
            }
        }

        return false;
    }

    @Override
    public void consume(ByteReader ba) {
        Assertions.checkStateNotNull(trackOutput);
        while (ba.bytesLeft() > 0) {
            switch (state) {
                case 0:
                    if (findSyncHeader(ba)) {
                        state = 1;
                        // findSyncHeader consumed the two sync bytes, so they are written back and
                        // bytesRead starts at 2 to keep them in the header.
                        headerBuffer.getData()[0] = (byte) 0xAC;
                        headerBuffer.getData()[1] = (byte) (crcFlag ? 0x41 : 0x40);
                        bytesRead = 2;
                    }
                    break;

                case 1:
                    if (readBytes(ba, headerBuffer.getData(), 16)) {
                        updateFormat();
                        headerBuffer.setPosition(0);
                        // The 16 header bytes go out as sample data and bytesRead stays at 16, so
                        // frameSize counts the header too.
                        trackOutput.sampleData(headerBuffer, 16);
                        state = 2;
                    }
                    break;

                case 2:
                    int bytesToRead = Math.min(ba.bytesLeft(), frameSize - bytesRead);
                    trackOutput.sampleData(ba, bytesToRead);
                    bytesRead += bytesToRead;
                    if (bytesRead == frameSize) {
                        // Without a timestamp the frame's bytes are still written but no sample is
                        // committed.
                        if (timeUs != -9223372036854775807L) {
                            trackOutput.sampleMetadata(timeUs, 1, frameSize, 0, null);
                            timeUs += frameDurationUs;
                        }
                        state = 0;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Resets the reader to its initial state.
     */
    @Override
    public void seek() {
        // format is kept, so after a seek it is only re-sent if the next header differs.
        state = 0;
        bytesRead = 0;
        syncFound = false;
        crcFlag = false;
        timeUs = -9223372036854775807L;
    }

    /**
     * Creates track objects.
     */
    @Override
    public void createTracks(ExtractorOutput extractorOutput, TrackIdGenerator.Info generator) {
        generator.generateNewId();
        formatId = generator.getFormatId();
        trackOutput = extractorOutput.track(generator.getTrackId(), 1);
    }

    @Override
    public void packetFinished() {
        // Empty implementation
    }

    @Override
    public void packetStarted(long timeUs, int flags) {
        if (timeUs != -9223372036854775807L) {
            this.timeUs = timeUs;
        }
    }
}
