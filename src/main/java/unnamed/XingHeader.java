package unnamed;

import androidx.annotation.Nullable;

/**
 * Xing header data parsed from the first frame of a MP3 file.
 */
/* package */ final class XingHeader {

  public final FormatHolder format;
  public final long frames;
  public final long dataBytes;
  @Nullable public final long[] toc;
  public final int encoderDelay;
  public final int encoderPadding;

  private XingHeader(
          FormatHolder format, long frames, long dataBytes, @Nullable long[] toc,
          int encoderDelay, int encoderPadding) {
    this.format = format;
    this.frames = frames;
    this.dataBytes = dataBytes;
    this.toc = toc;
    this.encoderDelay = encoderDelay;
    this.encoderPadding = encoderPadding;
  }

  /**
   * Parses {@link XingHeader} from the given {@code frameBuffer}, which must contain
   * the first frame of the container.
   * @param format This resource's format.
   * @param frameBuffer Container of given frame.
   * @return A {@link XingHeader} filled with data parsed from given frame.
   */
  public static XingHeader parse(
          FormatHolder format, ByteBufferHolder frameBuffer) {
    // -1 marks a field whose flag bit is clear or that has no room left in the frame.
    long frames = -1;
    long dataBytes = -1L;
    long[] toc = null;
    int encoderDelay = -1;
    int encoderPadding = -1;

    // Read flags.
    int flags = frameBuffer.readInt();

    // Read the frame count if present.
    if ((flags & 0x01) != 0) {
      frames = frameBuffer.readUnsignedIntToInt();
    }
    // Read the data size if present.
    if ((flags & 0x02) != 0) {
      dataBytes = frameBuffer.readUnsignedInt();
    }
    // Read toc if true.
    if ((flags & 0x04) == 0x04) {
      // The table always has 100 one-byte entries when flag 0x04 is set.
      toc = new long[100];
      for (int i = 0; i < 100; i++) {
        toc[i] = frameBuffer.readUnsignedByte();
      }
    }

    // Skip a 4-byte field if present.
    if ((flags & 0x08) != 0) {
      frameBuffer.skipBytes(4);
    }

    // 24 bytes covers the 21 skipped bytes plus the 3-byte delay and padding field.
    if (frameBuffer.bytesLeft() >= 24) {
      frameBuffer.skipBytes(21);
      int encoderDelayAndPadding = frameBuffer.readUnsignedInt24();
      // The high 12 bits are the delay and the low 12 bits are the padding, e.g. 0x001002 gives a
      // delay of 1 and padding of 2.
      encoderDelay = encoderDelayAndPadding >> 12;
      encoderPadding = encoderDelayAndPadding & 0x0FFF;
    }

    return new XingHeader(format, frames, dataBytes, toc, encoderDelay, encoderPadding);
  }

}
