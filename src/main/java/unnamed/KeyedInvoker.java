/*
 * Adapts KeyedValueMapper.map to a one-argument function by binding a fixed key and casting each
 * argument to an entry value.
 */
package unnamed;

class KeyedInvoker implements SingleArgFunction {
    private final String key;

    public KeyedInvoker(String key) {
        this.key = key;
    }

    @Override
    public Object invoke(Object value) {
        return KeyedValueMapper.map(this.key, (KeyedValueStore.Entry.Value) value);
    }
}
