package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ParserException;

import java.io.EOFException;
import java.io.IOException;

/**
 * Utilities methods for use with {@link ExtractorInput2}.
 */
@Deprecated
public final class ExtractorInputUtil {

  /**
   * Checks a condition that's dependent on parsed data, throwing a {@link ParserException} if the
   * condition is false.
   */
  public static void checkParserCondition(boolean condition, @Nullable String message)
      throws ParserException {
    // A null message is accepted. The exception is built with no cause.
    if (!condition) {
      throw ParserException.a(message, /* cause= */ null);
    }
  }

  /**
   * Tries to read {@code length} bytes from the {@code input} and store them in the {@code target}
   * array.
   *
   * @param input The {@link ExtractorInput2} to read from.
   * @param target The array into which the read data should be stored.
   * @param offset The offset of {@code target} at which to store the read data.
   * @param length The number of bytes to read.
   * @param allowEndOfInput If {@code true}, returns {@code false} when an {@link EOFException} is
   *     raised. If {@code false} the {@link EOFException} is rethrown.
   * @return The result of the read, or false if the end of the input was encountered and
   *     {@code allowEndOfInput} is {@code true}.
   * @throws IOException If an error occurs reading from the input.
   */
  public static boolean readFullyAllowEof(
          ExtractorInput2 input, byte[] target, int offset, int length, boolean allowEndOfInput)
      throws IOException {
    // An EOFException that escapes tryReadFully becomes false only when end of input is allowed.
    // Otherwise the same exception is rethrown.
    try {
      return input.tryReadFully(target, offset, length, allowEndOfInput);
    } catch (EOFException e) {
      if (allowEndOfInput) {
        return false;
      } else {
        throw e;
      }
    }
  }

  /**
   * Reads up to {@code length} bytes from the {@code input} and stores them in the {@code target}
   * array, stopping at the end of the input.
   *
   * @param input The {@link ExtractorInput2} to read from.
   * @param target The array into which the read data should be stored.
   * @param offset The offset of {@code target} at which to store the read data.
   * @param length The number of bytes to read.
   * @return The number of bytes read.
   * @throws IOException If an error occurs reading from the input.
   */
  public static int readUpTo(ExtractorInput2 input, byte[] target, int offset, int length)
      throws IOException {
    // Loops because a single read may return fewer bytes than asked for. Stops at length or at -1
    // (end of input). Example: length 10, reads of 6 then -1 return 6, and target from offset + 6
    // onward is left untouched. A length of 0 returns 0 without reading.
    int totalBytesRead = 0;
    while (totalBytesRead < length) {
      int bytesRead = input.read(target, offset + totalBytesRead, length - totalBytesRead);
      if (bytesRead == -1) {
        break;
      }
      totalBytesRead += bytesRead;
    }
    return totalBytesRead;
  }

  /**
   * Tries to read {@code length} bytes from {@code input}, and stores them into {@code target}.
   *
   * @param input The {@link ExtractorInput2} to read from.
   * @param target The array into which the read data should be stored.
   * @param offset The offset of {@code target} at which to store the read data.
   * @param length The number of bytes to read.
   * @return True if {@code length} bytes were read. False if the end of input is reached.
   * @throws IOException If an error occurs reading from the input.
   */
  public static boolean readFullyOrFalse(
          ExtractorInput2 input, byte[] target, int offset, int length) throws IOException {
    // Only end of input maps to false. Any other IOException still propagates.
    try {
      input.readFully(target, offset, length);
    } catch (EOFException e) {
      return false;
    }
    return true;
  }

  /**
   * Tries to skip {@code length} bytes in the {@code peekingInput}.
   *
   * @param peekingInput The {@link ExtractorInput2} to peek from.
   * @param length The number of bytes to skip.
   * @return Whether {@code length} were successfully skipped.
   * @throws IOException If an error occurs reading from the input.
   */
  public static boolean skipFullyOrFalse(ExtractorInput2 peekingInput, int length)
      throws IOException {
    // Only end of input maps to false. Any other IOException still propagates.
    try {
      peekingInput.skipFully(length);
    } catch (EOFException e) {
      return false;
    }
    return true;
  }
}
