package unnamed;

import java.io.IOException;

/**
 * Finds frames by a 16-bit sync word in peeked input so a binary search can compare sample
 * positions.
 */
final class SyncMarkerSeeker implements Seeker {

    private final SeekResult positionHolder;
    private final int syncCode;
    private final SeekSource seekBounds;

    SyncMarkerSeeker(SeekSource seekBounds, int syncCode, SeekerAccessMarker marker) {
        this.seekBounds = seekBounds;
        this.syncCode = syncCode;
        this.positionHolder = new SeekResult();
    }

    /**
     * Returns the sample number of the first valid frame at or after the peek position and leaves
     * the peek there. If none is found before the last 6 bytes, it peeks to the end and returns
     * totalSamples.
     */
    private final long findSyncPosition(ExtractorInput input) throws IOException {
        while (input.getPeekPosition() < input.getLength() + -6L) {
            SeekSource seeker = seekBounds;
            int syncWord = syncCode;
            SeekResult holder = positionHolder;

            long startPos = input.getPeekPosition();

            byte[] buffer = new byte[2];

            SeekableInput seekableInput = (SeekableInput) input;

            seekableInput.peekFully(buffer, 0, 2, false);

            // Big-endian: bytes 0x12 0x34 give 0x1234.
            int firstWord = ((buffer[0] & 0xFF) << 8) | (buffer[1] & 0xFF);

            if (firstWord != syncWord) {
                input.resetPeekPosition();
                // Moves the peek back to startPos; the loop then steps one byte forward.
                seekableInput.advancePeekPosition((int) (startPos - input.getPosition()), false);
            } else {
                // Start reading from the beginning of the sync word
                ByteBufferHolder frameBuffer = new ByteBufferHolder(16);
                // Set up the first two bytes of the 16-byte frame buffer with the known sync word.
                byte[] frameData = frameBuffer.getData();
                System.arraycopy(buffer, 0, frameData, 0, 2);

                // Set the amount of data in the frame buffer to the sync word and then read the
                // rest of the frame data.
                int readBytes = InputReader.peekBytes(input, frameData, 2, 14);
                frameBuffer.setLimit(readBytes);

                input.resetPeekPosition();

                // Rewind so a matched frame is reported at its first byte, not after the 16 peeked
                // bytes.
                seekableInput.advancePeekPosition((int) (startPos - input.getPosition()), false);

                // On success the check fills holder.sampleNumber.
                if (SyncValidator.checkFrameHeader(frameBuffer, seeker, syncWord, holder)) {
                    return holder.sampleNumber;
                }
            }

            seekableInput.advancePeekPosition(1, false);
        }

        if (input.getPeekPosition() >= input.getLength() + -6L) {
            // We didn't find a sync word. Skip to the end of the input.
            long remaining = input.getLength() - input.getPeekPosition();
            ((SeekableInput) input).advancePeekPosition((int) remaining, false);
            return seekBounds.totalSamples;
        }

        return positionHolder.sampleNumber;
    }

    @Override
    public final SeekPointResult searchForTimestamp(ExtractorInput input, long position) throws IOException {
        int approxFrameSize = seekBounds.minFrameSize;
        long startPos = input.getPosition();
        long timeUs0 = findSyncPosition(input);
        long pos0 = input.getPeekPosition();

        // Search again from at least one frame further on
        int secondSearchStart = Math.max(6, approxFrameSize);
        ((SeekableInput) input).advancePeekPosition(secondSearchStart, false);

        long timeUs1 = findSyncPosition(input);
        long pos1 = input.getPeekPosition();

        if (timeUs0 <= position && timeUs1 > position) {
            return SeekPointResult.targetFound(pos0);
        } else if (timeUs1 <= position) {
            return SeekPointResult.underestimated(timeUs1, pos1);
        } else {
            return SeekPointResult.overestimated(timeUs0, startPos);
        }
    }

    @Override
    public final void resetState() {
        // no-op
    }
}
