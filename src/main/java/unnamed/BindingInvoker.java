/*
 * Adapts VastParsingBinding.parse to Invokable, passing the stored tag and key along with the
 * argument cast to BindingSource.Entry.Value.
 */
package unnamed;

class BindingInvoker implements Invokable {
    private final String key;
    private final String tag;

    public BindingInvoker(String str, String str2) {
        this.tag = str;
        this.key = str2;
    }

    @Override
    public Object invoke(Object obj) {
        return VastParsingBinding.parse(this.tag, this.key, (BindingSource.Entry.Value) obj);
    }
}
