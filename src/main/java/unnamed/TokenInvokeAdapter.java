/*
 * Adapts TokenFunctions.map to ObjectFunction by fixing the two keys given at construction. Each
 * input is cast to TokenModel.Group.Entry, so other types throw ClassCastException.
 */
package unnamed;

class TokenInvokeAdapter implements ObjectFunction {
    private final String firstKey;
    private final String secondKey;

    public TokenInvokeAdapter(String firstKey, String secondKey) {
        this.firstKey = firstKey;
        this.secondKey = secondKey;
    }

    @Override
    public Object invoke(Object o) {
        return TokenFunctions.map(this.firstKey, this.secondKey, (TokenModel.Group.Entry) o);
    }
}
