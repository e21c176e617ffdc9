/*
 * Captures a request and its settings so RequestProcessor.process can run later through Invokable.
 * Each invoke passes the same three stored values and returns the processor's result.
 */
package unnamed;

class ParameterizedInvoker implements Invokable {
    private final RequestProcessor owner;
    private final RequestData request;
    private final RequestSettings settings;

    public ParameterizedInvoker(RequestProcessor owner, RequestData request, RequestSettings settings) {
        this.owner = owner;
        this.request = request;
        this.settings = settings;
    }

    @Override
    public Object invoke() {
        return RequestProcessor.process(owner, request, settings);
    }
}
