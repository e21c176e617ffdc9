/*
 * Hook for decorating the input and output streams passed through it. identity gives a wrapper
 * that hands each stream back unchanged.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

public abstract class StreamWrapper {
    public static StreamWrapper identity() {
        // A new stateless anonymous instance is created on every call.
        return new StreamWrapper() {
            @Override
            public InputStream wrapInput(InputStream stream) {
                return stream;
            }
            @Override
            public OutputStream wrapOutput(OutputStream stream) {
                return stream;
            }
        };
    }

    public abstract InputStream wrapInput(InputStream stream);

    public abstract OutputStream wrapOutput(OutputStream stream);
}
