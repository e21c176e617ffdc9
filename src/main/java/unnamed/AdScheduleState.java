package unnamed;

import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.Arrays;

/** Holds ad groups together with their states, times and URIs. */
public final class AdScheduleState {

  /**
   * Keys are the index written in base 36, so 0 to 8 give "0" to "8".
   */
  private static final String FIELD_KEY_0 = Integer.toString(0, Character.MAX_RADIX);
  private static final String FIELD_KEY_1 = Integer.toString(1, Character.MAX_RADIX);
  private static final String FIELD_KEY_2 = Integer.toString(2, Character.MAX_RADIX);
  private static final String FIELD_KEY_3 = Integer.toString(3, Character.MAX_RADIX);
  private static final String FIELD_KEY_4 = Integer.toString(4, Character.MAX_RADIX);
  private static final String FIELD_KEY_5 = Integer.toString(5, Character.MAX_RADIX);
  private static final String FIELD_KEY_6 = Integer.toString(6, Character.MAX_RADIX);
  private static final String FIELD_KEY_7 = Integer.toString(7, Character.MAX_RADIX);

  @VisibleForTesting static final String FIELD_KEY_8 = Integer.toString(8, Character.MAX_RADIX);

  @Deprecated public static final BundleCreator CREATOR = new AdScheduleStateCreator();

  public final long contentResumeOffsetUs;

  public final int adGroupCount;

  /** The state of each ad group. */
  public final int[] states;

  /**
   * The ad groups.
   */
  public final AdItem[] adGroups;

  public final long[] adGroupTimesUs;

  public final long adResumePositionUs;

  public final boolean isLive;

  /** The URI of each ad group, or null where the group is null. */
  @Deprecated public final Uri[] adUris;


  /** Creates an empty instance; the given time is not used. */
  public AdScheduleState(long adGroupTimeUs) {
    this(0L, -1, -1, new int[0], new AdItem[0], new long[0], 0L, false);
  }

  /**
   * Returns the index of the first ad group after {@code adGroupIndex} whose state is 0 or 1, or
   * the number of states if there is no such ad group.
   */
  public final int getNextAdIndexToPlay(@IntRange(from = -1) int adGroupIndex) {
    // Passing -1 starts the search at the first group.
    int index = adGroupIndex + 1;
    while (index < states.length) {
      if (states[index] == 0 || states[index] == 1) {
        break;
      }
      index++;
    }
    return index;
  }

  /**
   * Returns a copy that keeps the states and times but has no ad groups. The given index is not
   * used.
   */
  @CheckResult
  public final AdScheduleState withClearedAdGroups(int adGroupIndex) {
    int stateCount = states.length;
    int newStateCount = Math.max(0, stateCount);
    // The copies keep their original lengths, so the returned instance does not share arrays with
    // this one.
    int[] newStates = Arrays.copyOf(states, newStateCount);
    Arrays.fill(newStates, stateCount, newStateCount, 0);
    int timeCount = adGroupTimesUs.length;
    int newTimeCount = Math.max(0, timeCount);
    long[] newAdGroupTimesUs = Arrays.copyOf(adGroupTimesUs, newTimeCount);
    // Added times are filled with the "unset" marker value
    Arrays.fill(newAdGroupTimesUs, timeCount, newTimeCount, -9223372036854775807L);
    AdItem[] newAdGroups = Arrays.copyOf(adGroups, 0);
    return new AdScheduleState(0L, 0, -1, newStates, newAdGroups, newAdGroupTimesUs, 0L, false);
  }


  @Override
  public final boolean equals(@Nullable Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AdScheduleState that = (AdScheduleState) o;

    // Only the count, groups, states and times are compared. Offsets, the live flag and the URIs
    // do not take part.
    return adGroupCount == that.adGroupCount
        && Arrays.equals(adGroups, that.adGroups)
        && Arrays.equals(states, that.states)
        && Arrays.equals(adGroupTimesUs, that.adGroupTimesUs);
  }

  @Override
  public final int hashCode() {
    // Uses the same fields as equals. For an empty instance (count -1, three empty arrays each
    // hashing to 1), the steps give -32, -30751, -953280 and -29551679, and the last multiply
    // wraps to 1665607553.
    int result = adGroupCount * 31 - 1;
    result = result * 961 + Arrays.hashCode(adGroups);
    result = result * 31 + Arrays.hashCode(states);
    result = result * 31 + Arrays.hashCode(adGroupTimesUs);
    return result * 961;
  }


  private AdScheduleState(
      long contentResumeOffsetUs,
      int adGroupCount,
      int adGroupIndex,
      int[] states,
      AdItem[] adGroups,
      long[] adGroupTimesUs,
      long adResumePositionUs,
      boolean isLive) {
    // Requires one state per ad group. The offsets, resume position and live flag are always
    // stored as 0 and false, whatever is passed in.
    Checks.checkArgument(states.length == adGroups.length);
    this.contentResumeOffsetUs = 0;
    this.adGroupCount = adGroupCount;
    this.states = states;
    this.adGroups = adGroups;
    this.adGroupTimesUs = adGroupTimesUs;
    this.adResumePositionUs = 0;
    this.isLive = false;
    // Has one URI per ad group, and a null group gives a null URI.
    this.adUris = new Uri[adGroups.length];
    for (int i = 0; i < adUris.length; i++) {
      AdItem adGroup = adGroups[i];
      this.adUris[i] = adGroup == null ? null : adGroup.source.uri;
    }
  }
}
