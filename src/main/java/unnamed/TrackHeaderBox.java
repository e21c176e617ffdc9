/*
 * Parses a fixed-layout header record from a byte buffer into track id, width, height, depth and
 * layer, and reports one fixed type code through getType.
 */
package unnamed;

final class TrackHeaderBox implements TrackHeaderBase {
   public final int trackId;
   public final int width;
   public final int height;
   public final int depth;
   public final int layer;

   // The second value is read from the chunk but not stored.
   private TrackHeaderBox(int trackId, int reserved, int width, int height, int depth, int layer) {
      super();
      this.trackId = trackId;
      this.width = width;
      this.height = height;
      this.depth = depth;
      this.layer = layer;
   }

   /**
    * Reads strictly in sequence: track id, 12 skipped bytes, one int, width, height, 4 skipped,
    * depth, layer, then 8 skipped. That is six ints plus 24 skipped bytes, so the buffer ends past
    * the record and any change to the order shifts every later field.
    */
   public static TrackHeaderBox parse(ByteBufferHolder data) {
      int trackId = data.readInt();
      data.skipBytes(12);
      int reserved = data.readInt();
      int width = data.readInt();
      int height = data.readInt();
      data.skipBytes(4);
      int depth = data.readInt();
      int layer = data.readInt();
      data.skipBytes(8);
      return new TrackHeaderBox(trackId, reserved, width, height, depth, layer);
   }

   @Override
   public final int getType() {
      return 1752331379;
   }
}
