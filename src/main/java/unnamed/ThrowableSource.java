package unnamed;

/**
 * Provides a {@linkplain Throwable Throwable}.
 */
public abstract class ThrowableSource {
    
    protected ThrowableSource() {
    }
    
    /**
     * Subclasses decide how the Throwable is produced. The constructor is only for subclasses.
     */
    protected abstract Throwable getThrowable();
    
}
