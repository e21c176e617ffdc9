/*
 * Creates threads named "AdWorker(prefix) #n", where n counts up from 1 for each thread this
 * factory makes. For prefix "net", the first two threads are "AdWorker(net) #1" and "AdWorker(net)
 * #2".
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {
    final String prefix;
    /**
     * Being atomic, concurrent newThread calls each get a distinct number.
     */
    private final AtomicInteger threadCount;

    NamedThreadFactory(final String string) {
        this.prefix = string;
        this.threadCount = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(final Runnable runnable) {
        final int andIncrement = this.threadCount.getAndIncrement();
        final String prefix = this.prefix;
        // The extra capacity only sizes the builder; longer names still work.
        final StringBuilder sb = new StringBuilder(prefix.length() + 33);
        sb.append("AdWorker(");
        sb.append(prefix);
        sb.append(") #");
        sb.append(andIncrement);
        return new Thread(runnable, sb.toString());
    }
}
