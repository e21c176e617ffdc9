/*
 * Encodes characters 32 to 94 as 6-bit values and packs each group of four into three codewords.
 * It returns control to mode 0 when look-ahead prefers another mode or when input runs out. encode
 * sends characters through appendEncodedChar into a buffer and writes each full chunk with
 * packChunk. writeTail then decides whether the last partial chunk, padded with the 0x1F
 * terminator, is written or handed back to mode 0 for re-encoding.
 */
package unnamed;

final class ChunkEncoder implements ModeEncoder {

    public int getEncodingMode() {
        return 4;
    }

    @Override
    public void encode(EncodingState dataBlock) {
        StringBuilder sb = new StringBuilder();
        while (dataBlock.hasMoreCharacters()) {
            appendEncodedChar(dataBlock.currentChar(), sb);
            // pos moves past the character before look-ahead runs, so lookAheadMode starts at the
            // next unread character.
            dataBlock.pos++;
            if (sb.length() < 4) {
                continue;
            }
            dataBlock.writeCodewords(packChunk(sb));
            sb.delete(0, 4);
            // Look-ahead runs only after a whole chunk has been written, so a mode switch never
            // splits a chunk.
            if (EncoderUtil.lookAheadMode(dataBlock.getMessage(), dataBlock.pos, getEncodingMode()) != getEncodingMode()) {
                dataBlock.signalEncoderChange(0);
                break;
            }
        }
        // flush the remaining characters with a trailing 0x1F
        writeTail(dataBlock, sb.append('\u001f'));
    }

    private static void appendEncodedChar(char c, StringBuilder sb) {
        if (c >= 32 && c <= 63) {
            //characters from 32 to 63 map directly
            sb.append(c);
            return;
        }
        // Example: '@' (64) becomes 0 and '^' (94) becomes 30. Together with 32 to 63 kept as is,
        // every accepted value fits in 6 bits.
        if (c >= 64 && c <= 94) { //characters from 64 to 94 need subtraction
            sb.append((char) (c - 64));
            return;
        }
        // Any other character goes to illegalCharacter, and nothing is appended for it.
        EncoderUtil.illegalCharacter(c);
    }

    private static void writeTail(EncodingState dataBlock, CharSequence sb) {
        try {
            int sbLen = sb.length();
            if (sbLen == 0) {
                return;
            }
            boolean restInLatch = true;
            // When only the terminator is buffered, the tail may be skipped. If the remaining
            // input fits in at most two free codewords, after first growing the symbol by one
            // codeword if needed, the method returns without writing.
            if (sbLen == 1) {
                dataBlock.refreshSymbolInfo();
                int remaining = dataBlock.getSymbolInfo().getDataCapacity() - dataBlock.getCodewordCount();
                int charsLeft = dataBlock.remainingCharacters();
                if (charsLeft > remaining) {
                    dataBlock.updateSymbolInfo(dataBlock.getCodewordCount() + 1);
                    remaining = dataBlock.getSymbolInfo().getDataCapacity() - dataBlock.getCodewordCount();
                }
                if (charsLeft <= remaining && remaining <= 2) {
                    return;
                }
            }
            if (sbLen > 4) {
                throw new IllegalStateException("Count must not exceed 4");
            }
            // restChars leaves out the appended 0x1F. For example, the buffer "AB" plus terminator
            // gives sbLen 3 and restChars 2.
            int restChars = sbLen - 1;
            String encodedBits = packChunk(sb);
            // Handing the rest back stays possible only when input is exhausted and at most two
            // data characters remain.
            if (dataBlock.hasMoreCharacters() || restChars > 2) {
                restInLatch = false;
            }
            if (restChars <= 2) {
                dataBlock.updateSymbolInfo(dataBlock.getCodewordCount() + restChars);
                // If at least three codewords would still be free after the rest, the packed tail
                // including the terminator is written instead.
                if (dataBlock.getSymbolInfo().getDataCapacity() - dataBlock.getCodewordCount() >= 3) {
                    dataBlock.updateSymbolInfo(dataBlock.getCodewordCount() + encodedBits.length());
                    restInLatch = false;
                }
            }
            // Otherwise the symbol info is reset and pos moves back by restChars, so mode 0
            // encodes those characters again.
            if (restInLatch) {
                dataBlock.resetSymbolInfo();
                dataBlock.pos -= restChars;
            } else {
                dataBlock.writeCodewords(encodedBits);
            }
        } finally {
            // The switch back to mode 0 is signalled on every exit, including the early return and
            // exceptions.
            dataBlock.signalEncoderChange(0);
        }
    }

    private static String packChunk(CharSequence chunk) {  //pack up to four 6-bit characters into up to three bytes
        int chunkLength = chunk.length();
        if (chunkLength == 0) {
            throw new IllegalStateException("StringBuilder must not be empty");
        }
        // Example: values 1, 2, 3 and 4 give 1<<18 + 2<<12 + 3<<6 + 4 = 270532 = 0x0420C4, which
        // yields bytes 0x04, 0x20 and 0xC4. A one-value chunk emits one byte, two values emit two,
        // and three or four emit three.
        int packed = (chunk.charAt(0) << 18)
                + ((chunkLength >= 2 ? chunk.charAt(1) : '\0') << 12)
                + ((chunkLength >= 3 ? chunk.charAt(2) : '\0') << 6)
                + (chunkLength >= 4 ? chunk.charAt(3) : '\0');
        char firstEightBits = (char) (packed >> 16 & 0xff);
        char secondEightBits = (char) (packed >> 8 & 0xff);
        char thirdEightBits = (char) (packed & 0xff);
        StringBuilder encoded = new StringBuilder(3);
        encoded.append(firstEightBits);
        if (chunkLength >= 2) {
            encoded.append(secondEightBits);
        }
        if (chunkLength >= 3) {
            encoded.append(thirdEightBits);
        }
        return encoded.toString();
    }
}
