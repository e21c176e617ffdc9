/*
 * Sends events by packing each payload, together with the backend context, event name, serializer
 * and encoding, into a SendRequestData that is submitted to the scheduler along with a callback.
 */
package unnamed;

final class RequestSender<T> implements EventSender<T> {
    private final EventContext backend;
    private final String eventName;
    private final PayloadConverter<T, byte[]> serializer;
    private final cz2 transformer;
    private final SendScheduler executor;

    RequestSender(
            EventContext backend,
            String eventName,
            cz2 transformer,
            PayloadConverter<T, byte[]> serialiser,
            SendScheduler executor) {
        this.backend = backend;
        this.eventName = eventName;
        this.transformer = transformer;
        this.serializer = serialiser;
        this.executor = executor;
    }

    /**
     * The callback used by send, so errors reported for those requests are discarded. Callers that
     * need the outcome should use schedule with their own callback.
     */
    private static void ignoreError(Exception error) {
    }

    @Override
    public void send(EventItem<T> payload) {
        schedule(payload, RequestSender::ignoreError);
    }

    @Override
    public void schedule(EventItem<T> payload, SendCallback callback) {
        // Each call builds a fresh request object, while the same serializer and encoding
        // instances are reused for every event.
        executor.submit(
                SendRequestData.builder().setContext(backend).setEvent(payload).setEventName(eventName).setConverter(serializer).setEncoding(transformer).build(),
                callback);
    }

    EventContext getBackend() {
        return backend;
    }
}
