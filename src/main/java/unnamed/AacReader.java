/*
 * Parses an AAC LATM stream one audio mux element at a time and passes each frame's raw payload to
 * a track output. consume runs a byte-level state machine that finds the two-byte sync pattern and
 * reads a 13-bit element length. It then buffers that many bytes into a scratch array that a bit
 * reader shares. parseAudioMuxElement reads an optional stream mux config, which can build and
 * publish the track format, and writes the payload as one sample. createTracks must run before
 * consume, and packetStarted supplies the timestamp that each emitted sample then advances.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ParserException;

import java.util.Collections;

/**
 * Extracts samples from an AAC LATM bit-stream.
 */
@Deprecated
public final class AacReader implements ElementaryStreamReader {

    /**
     * Passed to the format builder when a version-0 stream mux config is parsed; may be null.
     */
    @Nullable
    private final String sampleMimeHint;

    /**
     * Initial state, scanning for the first sync byte 0x56; consume writes states 1, 2 and 3 as
     * bare numbers.
     */
    private static final int STATE_FINDING_SYNC = 0;


    /**
     * Holds one audio mux element; resetBuffer grows it when an element is larger than its array,
     * and it is never shrunk.
     */
    private final ByteReader scratchBuffer;

    // Used to access the scratch buffer as a bit-stream.
    private final BitReader bitReader;

    /**
     * Set by createTracks; consume checks that it is initialized before reading anything.
     */
    private TrackOutput trackOutput;
    /**
     * Language taken from the track ID generator and copied into the built format.
     */
    @Nullable
    private String language;
    /**
     * Last format sent to the track output; a new format is published, and the frame duration
     * recomputed, only when it differs from this one, and reset keeps it.
     */
    private com.google.android.exoplayer2.t0 format;

    /**
     * Kept across calls so an element split over several consume calls resumes where it stopped.
     */
    private int state;
    /**
     * Second sync byte, whose low five bits are the high bits of the element length.
     */
    private int syncByte;
    private int bytesRead;

    /**
     * True once a config has been parsed; elements that reuse the previous config are dropped
     * until then, and reset clears it.
     */
    private boolean hasStreamMuxConfig;

    /**
     * Any non-zero value read from the config makes parseAudioMuxElement throw.
     */
    private int numSubframes;
    /**
     * Holds the next sample's timestamp in microseconds, despite its name, or the Long.MIN_VALUE +
     * 1 sentinel when none is known, in which case no sample metadata is written.
     */
    private long frameLength;

    /**
     * Number of bits skipped after the payload when hasPayloadLengthInfo is set.
     */
    private long payloadLength;
    private boolean hasPayloadLengthInfo;

    /**
     * Added to the timestamp after each emitted sample; it is set only when a new format is
     * published, so it is 0 until then.
     */
    private long frameDurationUs;
    /**
     * readPayloadLength accepts only 0 and throws for any other value.
     */
    private int frameLengthType;
    private int channelCount;
    private int sampleRate;
    @Nullable
    private String codecDetail;
    /**
     * Set from an extra bit in version-1 configs; any non-zero value makes parsing throw.
     */
    private int otherDataLength;

    /**
     * Constructs a new reader.
     */
    public AacReader(@Nullable String sampleMimeType) {
        this.sampleMimeHint = sampleMimeType;
        state = STATE_FINDING_SYNC;
        scratchBuffer = new ByteReader(1024);
        // The bit reader wraps the scratch buffer's own array, so bytes copied in state 3 are
        // visible through both.
        bitReader = new BitReader(scratchBuffer.getData());
        frameLength = -9223372036854775807L;
    }

    @Override
    public void createTracks(ExtractorOutput exoPayer, TrackIdGenerator.Info idsGenerator) {
        idsGenerator.generateNewId();
        trackOutput = exoPayer.track(idsGenerator.getTrackId(), 1);
        language = idsGenerator.getLanguage();
    }

    @Override
    public void packetStarted(long pesTimeUs, int flags) {
        // A packet without a time keeps the running timestamp, so samples continue from the last
        // known time.
        if (pesTimeUs != -9223372036854775807L) {
            frameLength = pesTimeUs;
        }
    }

    @Override
    public void reset() {
        state = STATE_FINDING_SYNC;
        frameLength = -9223372036854775807L;
        // Forces the next element to carry its own config before any payload is emitted.
        hasStreamMuxConfig = false;
    }

    @Override
    public void consume(ByteReader data) throws ParserException {
        Assertions.checkInitialized(trackOutput);

        while (data.bytesLeft() > 0) {
            switch (state) {
                case STATE_FINDING_SYNC:
                    // State 0 discards bytes until 0x56 appears.
                    if (data.readUnsignedByte() == 0x56) {
                        state = 1;
                    }
                    break;
                case 1:
                    int secondByte = data.readUnsignedByte();

                    // A byte with its top three bits set completes the sync. A further 0x56 keeps
                    // state 1 because it may start a new sync, and any other byte restarts the
                    // search.
                    if ((secondByte & 0xE0) == 0xE0) {
                        syncByte = secondByte;
                        state = 2;
                    } else if (secondByte != 0x56) {
                        state = STATE_FINDING_SYNC;
                    }
                    break;
                case 2:
                    // Example: bytes 0x56 0xE1 0x23 give 0x01 << 8 | 0x23 = 291 bytes.
                    int muxLengthHigh = syncByte & ~0xE0;
                    int muxLengthLow = data.readUnsignedByte();
                    headerType = muxLengthHigh << 8 | muxLengthLow;

                    if (headerType > scratchBuffer.getData().length) {
                        resetBuffer(headerType);
                    }

                    bytesRead = 0;
                    state = 3;
                    break;
                case 3:
                    // Read the rest of the audio mux element.
                    int chunkSize = Math.min(data.bytesLeft(), headerType - bytesRead);
                    // Copies whatever is available now; bytesRead carries the position across
                    // calls until the element is complete.
                    data.readBytes(bitReader.data, bytesRead, chunkSize);
                    bytesRead += chunkSize;
                    if (bytesRead == headerType) {
                        // Rewinds to the element start before parsing, then returns to the sync
                        // search.
                        bitReader.setPosition(0);
                        parseAudioMuxElement(bitReader);
                        state = 0;
                    }
                    break;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    @Override
    public void packetFinished() {// Do nothing.
    }

    private void resetBuffer(int size) {
        // Points the bit reader at the possibly new array so both objects keep sharing the same
        // bytes.
        scratchBuffer.setCapacity(size);
        bitReader.reset(scratchBuffer.getData());
    }

    /**
     * Parses the {@code AudioSpecificConfig} and returns the number of bits read.
     */
    private int parseAudioSpecificConfig(BitReader bits)
            throws ParserException {
        // The result is the change in getBitCount across parsing, which the version-1 path uses to
        // skip the rest of the config.
        int bitsRead = bits.getBitCount();
        final AudioParser.Result audioHeader = AudioParser.parseHeader(bits, true);

        codecDetail = audioHeader.codecDetail;
        channelCount = audioHeader.channelCount;
        sampleRate = audioHeader.sampleRate;

        return bitsRead - bits.getBitCount();
    }

    private void parseAudioMuxElement(BitReader bits)
            throws ParserException {
        // A clear bit means a new config follows inline.
        boolean useSameStreamMux = bits.readBit();
        if (!useSameStreamMux) {
            hasStreamMuxConfig = true;
            parseStreamMuxConfig(bits);
        } else if (!hasStreamMuxConfig) {
            // No stream mux config has been read yet.
            return;
        }

        if (otherDataLength != 0) {
            throw ParserException.a(null, null);
        }
        if (numSubframes != 0) {
            throw ParserException.a(null, null);
        }
        int audioMuxLengthBytes = readPayloadLength(bits);
        parsePayload(bits, audioMuxLengthBytes);
        if (hasPayloadLengthInfo) {
            bits.skipBits((int) payloadLength);
        }
    }

    private void parseFrameLengthType(BitReader bits) {
        // Value 2 falls to the default branch and throws; each other value skips its own number of
        // following bits.
        frameLengthType = bits.readBits(3);
        switch (frameLengthType) {
            case 0:
                bits.skipBits(8);
                break;
            case 1:
                bits.skipBits(9);
                break;
            case 3:
            case 4:
            case 5:
                bits.skipBits(6);
                break;
            case 6:
            case 7:
                bits.skipBits(1);
                break;
            default:
                throw new IllegalStateException();
        }
    }

    private int readPayloadLength(BitReader bits) throws ParserException {
        // Example: type 0 sums bytes while each equals 255, so 255 then 10 gives 265 bytes.
        if (frameLengthType == 0) {
            int tmp;
            int muxSlotLengthBytes = 0;
            do {
                tmp = bits.readBits(8);
                muxSlotLengthBytes += tmp;
            } while (tmp == 255);

            return muxSlotLengthBytes;
        } else {
            throw ParserException.a(null, null);
        }
    }

    private void parsePayload(BitReader bits, int audioMuxLengthBytes) {
        int offSet = bits.getPosition();
        // If the bit position is byte aligned, we can just read out the data directly.
        if ((offSet & 0x07) == 0) {
            // Aligned payloads already sit in the shared array at byte position/8 (bit 40 is byte
            // 5), so no copy is needed.
            scratchBuffer.setPosition(offSet >> 3);
        } else {
            // Unaligned payload bits are first copied to the start of the array.
            bits.readBytes(scratchBuffer.getData(), 0, audioMuxLengthBytes * 8);
            scratchBuffer.setPosition(0);
        }

        trackOutput.sampleData(scratchBuffer, audioMuxLengthBytes);

        if (frameLength != -9223372036854775807L) {
            // Written only when a timestamp is known; the timestamp then advances by one frame
            // duration.
            trackOutput.sampleMetadata(frameLength, 1, audioMuxLengthBytes, 0, null);
            frameLength += frameDurationUs;
        }
    }

    /**
     * Parses the {@code StreamMuxConfig}.
     */
    private void parseStreamMuxConfig(BitReader bits)
            throws ParserException {
        int audioMuxVersion = bits.readBits(1);
        // Version 1 carries an extra bit that must be 0 and a variable-length value that is read
        // and discarded.
        int audioMuxVersionA = audioMuxVersion == 1 ? bits.readBits(1) : 0;
        otherDataLength = audioMuxVersionA;

        if (otherDataLength != 0) {
            throw ParserException.a(null, null);
        }

        if (audioMuxVersion == 1) {
            readVarLength(bits);
        }

        // This bit must be set, or parsing fails.
        if (!bits.readBit()) {
            throw ParserException.a(null, null);
        }

        numSubframes = bits.readBits(6);

        int numProgram = bits.readBits(4);
        int numLayer = bits.readBits(3);

        // Only a single program and layer are supported.
        if (numProgram != 0 || numLayer != 0) {
            throw ParserException.a(null, null);
        }

        if (audioMuxVersion == 0) {
            // Parse the audio specific config.
            int startPosition = bits.getPosition();
            int audioSpecificConfigBits = parseAudioSpecificConfig(bits);

            // Reset position to re-parse the audio specific config into extra data.
            bits.setPosition(startPosition);
            // Rounds up to whole bytes, e.g. 13 bits needs (13 + 7) / 8 = 2 bytes.
            byte[] audioSpecificConfig = new byte[(audioSpecificConfigBits + 7) / 8];

            bits.readBytes(audioSpecificConfig, 0, audioSpecificConfigBits);

            // Uses the language from createTracks, so that call must come first.
            com.google.android.exoplayer2.t0 format =
                    new com.google.android.exoplayer2.t0.b()
                            .U(language)
                            .g0("audio/mp4a-latm")
                            .K(codecDetail)
                            .J(sampleRate)
                            .h0(channelCount)
                            .V(Collections.singletonList(audioSpecificConfig))
                            .X(sampleMimeHint)
                            .G();

            // Update the format.
            if (!format.equals(this.format)) {
                this.format = format;
                frameDurationUs = 1000000L * 1024L / format.z;
                trackOutput.format(format);
            }

        } else {
            // Version 1 prefixes the audio config with its length and skips any bits the parser
            // did not consume; this branch builds no format.
            int ascLen = (int) readVarLength(bits);
            int consumed = parseAudioSpecificConfig(bits);
            bits.skipBits(ascLen - consumed);
        }
        parseFrameLengthType(bits);
        hasPayloadLengthInfo = bits.readBit();
        payloadLength = 0;
        if (hasPayloadLengthInfo) {
            if (audioMuxVersion == 1) {
                payloadLength = readVarLength(bits);
            } else {
                // Each byte is preceded by a flag telling whether another byte follows.
                boolean muxLengthBytesIncomplete = true;
                while (muxLengthBytesIncomplete) {
                    muxLengthBytesIncomplete = bits.readBit();
                    // Example: flag 1 with byte 0x01, then flag 0 with byte 0x02, gives 0x0102 =
                    // 258.
                    payloadLength = (payloadLength << 8) + bits.readBits(8);
                }
            }
        }
        // An optional trailing 8-bit field is skipped.
        if (bits.readBit()) {
            bits.skipBits(8);
        }
    }

    private static long readVarLength(BitReader bits) {
        // Two bits give the byte count minus one, e.g. 1 means the value is read from the next 16
        // bits.
        int lengthBytes = bits.readBits(2);
        return bits.readBits((lengthBytes + 1) * 8);
    }
    /**
     * Length in bytes of the current audio mux element, set in state 2.
     */
    private int headerType;
}
