package unnamed;

/**
 * {@link NumberVerifier} that accepts the numbers known to {@link ErrorCode}.
 */
final class ErrorCodeChecker implements NumberVerifier {
    final static NumberVerifier INSTANCE = new ErrorCodeChecker();

    private ErrorCodeChecker() {
    }

    @Override
    public boolean isInRange(int code) {
        // A code is in range only when ErrorCode.forNumber maps it to a value.
        return ErrorCode.forNumber(code) != null;
    }
}
