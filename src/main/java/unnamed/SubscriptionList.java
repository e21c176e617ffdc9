/*
 * Keeps subscriptions in insertion order and finds or cancels those tied to a topic. Topics are
 * matched by reference identity, not equals, and duplicates are kept, so one topic can have
 * several entries.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SubscriptionList implements Iterable {
    private final List items = new ArrayList();

    @Nullable
    final Subscription findFor(Topic topic) {
        for (Subscription subscription : (Iterable<Subscription>) this) {
            // When several subscriptions share the topic, the earliest added one is returned.
            if (subscription.topic == topic) {
                return subscription;
            }
        }
        return null;
    }

    public final void add(Subscription subscription) {
        this.items.add(subscription);
    }

    /**
     * List.remove drops only the first entry equal to the argument.
     */
    public final void remove(Subscription subscription) {
        this.items.remove(subscription);
    }

    @Override
    public final Iterator iterator() {
        return this.items.iterator();
    }

    public final boolean cancelFor(Topic topic) {
        // Matches are gathered before any cancel runs, so the second loop iterates this separate
        // list rather than items. cancelFor itself removes nothing from items.
        List matches = new ArrayList();

        // Collect all subscriptions for topic
        for (Subscription subscription : (Iterable<Subscription>) this) {
            if (subscription.topic == topic) {
                matches.add(subscription);
            }
        }

        // False means no subscription had this topic and nothing was cancelled.
        if (matches.isEmpty()) {
            return false;
        }

        // Cancel them
        for (Subscription subscription : (List<Subscription>) matches) {
            subscription.handle.cancel();
        }
        return true;
    }
}
