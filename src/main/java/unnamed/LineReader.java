/*
 * Reads lines from an InputStream through one reusable byte buffer, splitting on byte 10 and
 * dropping a carriage return (13) just before it. A line found wholly within the buffered bytes is
 * decoded straight from the buffer. A line that spans refills is gathered in a
 * ByteArrayOutputStream. readLine and close both lock on the source stream, so threads sharing one
 * reader do not interleave. The constructor accepts only the charset equal to
 * ReaderCharsets.DEFAULT.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

class LineReader implements Closeable {
    private final Charset charset;
    /**
     * Unread bytes are buffer[position, limit). buffer becomes null on close, and limit is set to
     * -1 while a spanning line waits for a refill.
     */
    private byte[] buffer;
    private int limit;
    private int position;
    private final InputStream source;

    public LineReader(InputStream inputStream, Charset charset) {
        this(inputStream, 8192, charset);
    }

    /**
     * On end of stream it throws EOFException and leaves position and limit as they were.
     */
    private void fillBuffer() throws IOException {
        InputStream inputStream = this.source;
        byte[] buf = this.buffer;
        int read = inputStream.read(buf, 0, buf.length);
        if (read == -1) {
            throw new EOFException();
        }
        this.position = 0;
        this.limit = read;
    }

    /**
     * True only when a refill inside the spanning-line loop hit end of stream, since that loop
     * sets limit to -1 just before refilling.
     */
    public boolean isEndOfStream() {
        return this.limit == -1;
    }

    /**
     * Closes the stream only once: the buffer check makes a second close do nothing.
     */
    @Override
    public void close() throws IOException {
        synchronized (this.source) {
            if (this.buffer != null) {
                this.buffer = null;
                this.source.close();
            }
        }
    }

    /**
     * End of stream is reported by EOFException, never by a null return. This includes a final
     * line with no terminating newline.
     */
    public String readLine() throws IOException {
        synchronized (this.source) {
            if (this.buffer == null) {
                throw new IOException("LineReader is closed");
            }
            if (this.position >= this.limit) {
                fillBuffer();
            }
            for (int index = this.position; index != this.limit; index++) {
                byte[] buf = this.buffer;
                if (buf[index] == 10) {
                    int start = this.position;
                    int end;
                    // Example: with buffered "ab\r\ncd" and position 0, the newline is at 3 and
                    // byte 2 is 13, so end is 2. The result is "ab" and position moves to 4. A
                    // newline at position gives an empty line.
                    if (index != start) {
                        end = index - 1;
                        if (buf[end] != 13) {
                            end = index;
                        }
                    } else {
                        end = index;
                    }
                    String line = new String(buf, start, end - start, this.charset.name());
                    this.position = index + 1;
                    return line;
                }
            }
            // Line continues beyond the buffered data; collect it, dropping a trailing CR.
            ByteArrayOutputStream out = new ByteArrayOutputStream(this.limit - this.position + 80) {
                @Override
                public String toString() {
                    int length = this.count;
                    if (length > 0 && this.buf[length - 1] == 13) {
                        length--;
                    }
                    try {
                        return new String(this.buf, 0, length, LineReader.this.charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            while (true) {
                byte[] buf = this.buffer;
                int start = this.position;
                out.write(buf, start, this.limit - start);
                // Set before the refill so that, if fillBuffer throws at end of stream,
                // isEndOfStream reports true.
                this.limit = -1;
                fillBuffer();
                for (int index = this.position; index != this.limit; index++) {
                    byte[] current = this.buffer;
                    if (current[index] == 10) {
                        int lineStart = this.position;
                        // The overridden toString strips a trailing 13. This also covers a
                        // carriage return that ended the previous chunk when the newline starts
                        // the next one.
                        if (index != lineStart) {
                            out.write(current, lineStart, index - lineStart);
                        }
                        this.position = index + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    /**
     * Both arguments must be non-null. A capacity of 0 passes the check, as only negative values
     * are rejected.
     */
    public LineReader(InputStream inputStream, int capacity, Charset charset) {
        if (inputStream == null || charset == null) {
            throw null;
        }
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        if (!charset.equals(ReaderCharsets.DEFAULT)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.source = inputStream;
        this.charset = charset;
        this.buffer = new byte[capacity];
    }
}
