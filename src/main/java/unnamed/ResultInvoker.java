/*
 * Adapts ResultHelper.handleResult to ObjectFunction, passing each invoked result along with the
 * helper and options fixed at construction.
 */
package unnamed;

class ResultInvoker implements ObjectFunction {
    private final ResultHelper helper;
    private final TypeSystemContext options;

    public ResultInvoker(ResultHelper helper, TypeSystemContext options) {
        this.helper = helper;
        this.options = options;
    }

    @Override
    public Object invoke(Object result) {
        // The argument must be a ResultHelper.Result, or the cast throws ClassCastException.
        return ResultHelper.handleResult(helper, options, (ResultHelper.Result) result);
    }
}
