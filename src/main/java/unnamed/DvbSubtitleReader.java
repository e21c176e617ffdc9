/*
 * Copies DVB subtitle packet payloads into every track it created, one track per SubtitleInfo.
 * packetStarted arms the reader only for packets with flag bit 4 set and expects two header bytes,
 * 32 then 0. consume checks and skips those bytes, then copies the rest. packetFinished commits
 * one sample of the copied size at the pending time. createTracks must run before consume so that
 * trackOutputs is filled.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

@Deprecated
public final class DvbSubtitleReader implements StreamReader {
    private final List<PayloadReader.SubtitleInfo> segmentInfos;
    private final SampleOutput[] trackOutputs;
    private boolean started;
    /**
     * -9223372036854775807L (Long.MIN_VALUE + 1) marks the time as unset.
     */
    private long pendingTimeUs;
    private int bytesWritten;
    /**
     * Header bytes still to check: set to 2 on packet start and decremented for each byte checked.
     */
    private int pendingHeaders;

    public DvbSubtitleReader(List<PayloadReader.SubtitleInfo> segmentInfos) {
        this.segmentInfos = segmentInfos;
        this.trackOutputs = new SampleOutput[segmentInfos.size()];
        this.pendingTimeUs = -9223372036854775807L;
    }

    @Override
    public void seek() {
        this.started = false;
        this.pendingTimeUs = -9223372036854775807L;
    }

    @Override
    public void createTracks(OutputSink outputSink, PayloadReader.IdGenerator idGenerator) {
        for(int i = 0; i < this.trackOutputs.length; ++i) {
            PayloadReader.SubtitleInfo segmentInfo = this.segmentInfos.get(i);
            idGenerator.generateNewId();
            // Each SubtitleInfo gets its own newly generated id and its own track, with MIME type
            // application/dvbsubs, its initialization data and its language.
            SampleOutput output = outputSink.track(idGenerator.getTrackId(), 3);
            output.format((new com.google.android.exoplayer2.t0.b()).U(idGenerator.getFormatId()).g0("application/dvbsubs").V(Collections.singletonList(segmentInfo.initializationData)).X(segmentInfo.language).G());
            this.trackOutputs[i] = output;
        }

    }

    @Override
    public void packetStarted(long timeUs, int flags) {
        if ((flags & 4) == 0) {
            return;
        }

        this.started = true;
        // A packet without a timestamp keeps the previous pendingTimeUs.
        if (timeUs != -9223372036854775807L) {
            this.pendingTimeUs = timeUs;
        }

        this.bytesWritten = 0;
        this.pendingHeaders = 2;
    }

    @Override
    public void packetFinished() {
        if (this.started) {
            // While no timestamp is known, no sample metadata is emitted for the packet.
            if (this.pendingTimeUs != -9223372036854775807L) {
                SampleOutput[] trackOutputs = this.trackOutputs;
                for(SampleOutput trackOutput : trackOutputs) {
                    trackOutput.sampleMetadata(this.pendingTimeUs, 1, this.bytesWritten, 0, null);
                }
            }
            this.started = false;
        }
    }

    @Override
    public void consume(ByteReader byteReader) {
        if (!this.started) {
            return;
        }

        // The two checks can span calls. If a call runs out of bytes, pendingHeaders keeps its
        // value and the next call resumes at the right header byte.
        if (this.pendingHeaders == 2 && !this.validateHeaderByte(byteReader, 32)) {
            return;
        }
        if (this.pendingHeaders == 1 && !this.validateHeaderByte(byteReader, 0)) {
            return;
        }

        int byteReaderPositionBeforeWrite = byteReader.getPosition();
        int bytesAvailable = byteReader.bytesLeft();
        // Every output reads the same bytes, so the reader is rewound to the saved position before
        // each copy.
        for(SampleOutput output : trackOutputs) {
            byteReader.setPosition(byteReaderPositionBeforeWrite);
            output.sampleData(byteReader, bytesAvailable);
        }

        this.bytesWritten += bytesAvailable;
    }

    private boolean validateHeaderByte(ByteReader byteReader, int expectedHeaderByte) {
        if (byteReader.bytesLeft() == 0) {
            return false;
        }
        // A wrong header byte ends the packet. started stays false until the next flagged
        // packetStarted.
        if (byteReader.readUnsignedByte() != expectedHeaderByte) {
            this.started = false;
        }
        --this.pendingHeaders;
        return this.started;
    }
}
