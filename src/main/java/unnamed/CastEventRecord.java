/*
 * Records one cast event by capturing a type, an optional level and an optional enabled flag from
 * SessionParams, plus the clock time at construction. toProto writes them into a cast proto
 * builder, expressing the start time as an offset from baseTime, so setBaseTime should be called
 * before toProto.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

public final class CastEventRecord {

    private final int type;
    @Nullable
    private final Integer level;

    @Nullable
    private final Boolean enabled;

    @VisibleForTesting
    final long startMillis;
    private long baseTime;

    public CastEventRecord(SessionParams sessionParams) {
        this.type = SessionParams.getType(sessionParams);
        this.level = SessionParams.getLevel(sessionParams);
        this.enabled = SessionParams.getEnabled(sessionParams);
        this.startMillis = ClockProvider.getInstance().currentTimeMillis();
    }

    public final com.google.android.gms.internal.cast.n0 toProto() {
        com.google.android.gms.internal.cast.m0 createBuilder = com.google.android.gms.internal.cast.n0.x();
        createBuilder.r(this.type);
        // The offset is startMillis minus baseTime, cast to int. For example, a start of 5000 and
        // a base of 2000 gives 3000. If baseTime was never set it is 0, and the full epoch time is
        // truncated by the cast.
        createBuilder.p((int) (this.startMillis - this.baseTime));

        // Level and enabled are written only when SessionParams supplied them, so absent values
        // stay unset in the proto.
        if (this.level != null) {
            createBuilder.n(this.level);
        }
        if (this.enabled != null) {
            createBuilder.l(this.enabled);
        }

        return (com.google.android.gms.internal.cast.n0) createBuilder.f();
    }

    public final void setBaseTime(long baseTime) {
        this.baseTime = baseTime;
    }

    public final int getType() {
        return this.type;
    }
}
