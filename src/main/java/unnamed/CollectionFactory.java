/*
 * Builds small immutable lists, maps and sets. Zero or one element gets the JDK empty or singleton
 * wrapper. Larger inputs are copied into a backing collection from newMap or newSet and then
 * wrapped as unmodifiable. The entry count chooses the backing type: an androidx ArrayMap or
 * ArraySet up to a cut-off, a HashMap or HashSet above it.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CollectionFactory {

  @Deprecated
  @NonNull
  public static <T> List<T> singletonList(@NonNull T element) {
    return Collections.singletonList(element);
  }

  @Deprecated
  @NonNull
  public static <T> List<T> listOf(@NonNull T... elements) {
    // Longer inputs wrap Arrays.asList, which is a view of the caller's array, so later writes to
    // a passed array show through the returned list.
    switch (elements.length) {
      case 0:
        return Collections.emptyList();
      case 1:
        return Collections.singletonList(elements[0]);
      default:
        return Collections.unmodifiableList(Arrays.asList(elements));
    }
  }

  /**
   * Convenience method for constructing an immutable {@link Map} containing
   * **exactly 3** key-value pairs.
   */
  @NonNull
  public static <K, V> Map<K, V> mapOf(
      @NonNull K k1, @NonNull V v1,
      @NonNull K k2, @NonNull V v2,
      @NonNull K k3, @NonNull V v3) {
    // Duplicate keys overwrite earlier ones, so the map can hold fewer than three entries; keys a,
    // b, a with values 1, 2, 3 give a mapped to 3 and b mapped to 2.
    Map<K, V> map = newMap(3, false);
    map.put(k1, v1);
    map.put(k2, v2);
    map.put(k3, v3);
    return Collections.unmodifiableMap(map);
  }

  /**
   * Like {@link java.util.Arrays#asList}, but builds a {@link Map} from two arrays of keys and
   * values respectively. The two arrays must have the same length.
   * These arrays represent successive name-value pairs in the map.
   *
   * @throws IllegalArgumentException if the lengths of the two arrays aren't equal
   */
  @NonNull
  public static <K, V> Map<K, V> zipToMap(@NonNull K[] names, @NonNull V[] values) {
    // The length check runs before the size switch, so two empty arrays pass it and return the
    // empty map.
    if (names.length != values.length) {
      throw new IllegalArgumentException("Key and values array lengths not equal: "
          + names.length + " != " + values.length);
    }
    switch (names.length) {
      case 0:
        return Collections.emptyMap();
      case 1:
        return Collections.singletonMap(names[0], values[0]);
      default:
        Map<K, V> map = newMap(names.length, false);
        for (int i = 0; i < names.length; i++) {
          map.put(names[i], values[i]);
        }
        return Collections.unmodifiableMap(map);
    }
  }

  @Deprecated
  @NonNull
  public static <T> Set<T> setOf(@NonNull T e1, @NonNull T e2, @NonNull T e3) {
    Set<T> set = newSet(3, false);
    set.add(e1);
    set.add(e2);
    set.add(e3);
    return Collections.unmodifiableSet(set);
  }

  @Deprecated
  @NonNull
  public static <T> Set<T> setOfArray(@NonNull T... elements) {
    // Every branch collapses duplicates; {x, x} yields a one-element set.
    switch (elements.length) {
      case 0:
        return Collections.emptySet();
      case 1:
        return Collections.singleton(elements[0]);
      case 2: {
        Set<T> set = newSet(2, false);
        set.add(elements[0]);
        set.add(elements[1]);
        return Collections.unmodifiableSet(set);
      }
      case 3:
        return setOf(elements[0], elements[1], elements[2]);
      case 4: {
        Set<T> set = newSet(4, false);
        set.add(elements[0]);
        set.add(elements[1]);
        set.add(elements[2]);
        set.add(elements[3]);
        return Collections.unmodifiableSet(set);
      }
      default:
        Set<T> set = newSet(/* size= */ (elements.length), false);
        Collections.addAll(set, elements);
        return Collections.unmodifiableSet(set);
    }
  }

  /**
   * Up to 256 entries use ArrayMap. Larger maps use HashMap with load factor 1.0, so 300 entries
   * fit in the initial table without resizing.
   */
  private static Map newMap(int size, boolean useTimSort) {
    return size <= 256
        ? new ArrayMap<>(size)
        : new HashMap<>(size, 1.0f);
  }

  /**
   * The cut-off is 128 with preferSorted and 256 without; above it a HashSet is used with load
   * factor 0.75 or 1.0 to match. Every caller here passes false.
   */
  private static Set newSet(int size, boolean preferSorted) {
    return size <= (preferSorted ? 128 : 256)
        ? new ArraySet<>(size)
        : new HashSet<>(size, preferSorted ? 0.75f : 1.0f);
  }
}
