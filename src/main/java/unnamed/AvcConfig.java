package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ParserException;

import java.util.ArrayList;
import java.util.List;

/**
 * AVC configuration data.
 */
@Deprecated
public final class AvcConfig {

    /**
     * Parses AVC configuration data.
     *
     * @param data A {@link ByteReader} from which to read the data.
     * @return A parsed representation of the AVC configuration data.
     * @throws ParserException If the AVC configuration data could not be parsed.
     */
    public static AvcConfig parse(ByteReader data) throws ParserException {
        try {
            // Skips the four header bytes that come before the byte holding the length-field size.
            data.skip(4);
            // The low two bits plus one give 1, 2 or 4; for example, 0xFF gives 4.
            int nalUnitLengthFieldLength = (data.readUnsignedByte() & 0x03) + 1;
            // A 3-byte field throws IllegalStateException, which the catch below does not turn
            // into ParserException.
            if (nalUnitLengthFieldLength == 3) {
                throw new IllegalStateException();
            }
            // Sequence sets are added first, so index 0 holds the first one whenever any exist.
            List<byte[]> initializationData = new ArrayList<>();
            // Only the low five bits count, so at most 31 sequence sets are read.
            int numSequenceParameterSets = data.readUnsignedByte() & 0x1F;
            for (int i = 0; i < numSequenceParameterSets; i++) {
                initializationData.add(readNalUnit(data));
            }
            int numPictureParameterSets = data.readUnsignedByte();
            for (int i = 0; i < numPictureParameterSets; i++) {
                initializationData.add(readNalUnit(data));
            }

            // These stay -1, with ratio 1 and null codecs, when no sequence set is present.
            int width = -1;
            int height = -1;
            int cropLeft = -1;
            int cropRight = -1;
            int cropTop = -1;
            float pixelWidthHeightRatio = 1;
            String codecs = null;
            if (numSequenceParameterSets > 0) {
                byte[] sps = initializationData.get(0);
                AvcParser.SpsData spsData =
                        AvcParser.parseSps(sps, 0, sps.length);
                width = spsData.width;
                height = spsData.height;
                cropLeft = spsData.cropLeft;
                cropRight = spsData.cropRight;
                cropTop = spsData.cropTop;
                pixelWidthHeightRatio = spsData.pixelWidthHeightRatio;
                codecs = ByteUtils.buildAvcCodecString(
                        spsData.profileIdc, spsData.constraintFlags, spsData.levelIdc);
            }
            return new AvcConfig(initializationData, nalUnitLengthFieldLength, width, height,
                    cropLeft, cropRight, cropTop, pixelWidthHeightRatio, codecs);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw ParserException.a("Error parsing AVC config", e);
        }
    }

    /**
     * Reads one NAL unit preceded by a two-byte length field, starting from the reader's
     * current position. The reader's position is moved past the bytes consumed.
     *
     * @param data The data to read.
     * @return The NAL unit data.
     */
    private static byte[] readNalUnit(ByteReader data) {
        // A two-byte length, so one unit holds 0 to 65535 bytes; the position moves past both
        // length and data.
        int length = data.readUnsignedShort();
        int offset = data.getPosition();
        data.skip(length);
        return ByteUtils.copyRange(data.getData(), offset, length);
    }

    /**
     * The parsed initialization data.
     */
    public final List<byte[]> initializationData;
    /**
     * The length of the NAL unit length field in bytes.
     */
    public final int nalUnitLengthFieldLength;
    /**
     * The codecs string, or {@code null} if no sequence parameter set is present.
     */
    @Nullable
    public final String codecs;
    /**
     * The width read from the sequence parameter set, or -1.
     */
    public final int width;
    /**
     * The height read from the sequence parameter set, or -1.
     */
    public final int height;
    public final int cropLeft;
    public final int cropRight;
    public final int cropTop;
    /**
     * The ratio of width to height for each pixel.
     */
    public final float pixelWidthHeightRatio;

    private AvcConfig(List<byte[]> initializationData, int nalUnitLengthFieldLength, int width,
                      int height, int cropLeft, int cropRight, int cropTop, float pixelWidthHeightRatio, @Nullable String codecs) {
        this.initializationData = initializationData;
        this.nalUnitLengthFieldLength = nalUnitLengthFieldLength;
        this.width = width;
        this.height = height;
        this.cropLeft = cropLeft;
        this.cropRight = cropRight;
        this.cropTop = cropTop;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
        this.codecs = codecs;
    }

}
