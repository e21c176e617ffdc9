/*
 * Delays calling ResultOwner.compute for the held owner until invoke() runs, and computes again on
 * each call.
 */
package unnamed;

class ResultSupplier implements Function02 {
    private final ResultOwner owner;

    public ResultSupplier(ResultOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return ResultOwner.compute(this.owner);
    }
}
