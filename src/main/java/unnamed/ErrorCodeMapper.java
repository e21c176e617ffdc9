/*
 * Maps an integer code to an ErrorCode constant and returns null when the code has no entry. An
 * outer switch handles some small codes and the powers of two from 2048 to 131072. Any other
 * number falls into its default branch, where a nested switch handles 15 to 17 and the powers of
 * two from 32 to 1024.
 */
package unnamed;

final class ErrorCodeMapper implements CodedValueLookup {

  @Override
  public final CodedValue findByCode(int number) {
    ErrorCode code = null;
    switch (number) {
      default:
        switch (number) {
          default:
            // Numbers matched by neither switch, such as 6 or 14, reach this line with code still
            // null.
            return code;
          case 1024:
            code = ErrorCode.PSN_INVALID_ERROR_CODE;
            return code;
          case 512:
            code = ErrorCode.PSN_REQUEST_TYPE_FAIL;
            return code;
          case 256:
            code = ErrorCode.PSN_BITSLICER_FAIL;
            return code;
          case 128:
            code = ErrorCode.PSN_SALT_FAIL;
            return code;
          case 64:
            code = ErrorCode.PSN_DECODE_FAIL;
            return code;
          case 32:
            code = ErrorCode.PSN_MD5_FAIL;
            return code;
          case 17:
            code = ErrorCode.ERROR_COLLECTION_TIMEOUT;
            return code;
          case 15:
            code = ErrorCode.ERROR_THREAD;
            return code;
          case 16:
            code = ErrorCode.PSN_MD5_SIZE_FAIL;
          }
        // Only case 16 reaches this return: it has no return of its own and leaves the inner
        // switch with its code set.
        return code;
      case 131072:
        code = ErrorCode.PSN_TINK_FAIL;
        return code;
      case 65536:
        code = ErrorCode.PSN_SIGNALS_TIMEOUT;
        return code;
      case 32768:
        code = ErrorCode.PSN_GASS_CLIENT_FAIL;
        return code;
      case 16384:
        code = ErrorCode.PSN_INITIALIZATION_FAIL;
        return code;
      case 8192:
        code = ErrorCode.PSN_BLANK_VALUE;
        return code;
      case 4096:
        code = ErrorCode.PSN_ENCODE_SIZE_FAIL;
        return code;
      case 2048:
        code = ErrorCode.PSN_TIMESTAMP_EXPIRED;
        return code;
      case 13:
        code = ErrorCode.ERROR_SERVICE;
        return code;
      case 11:
        code = ErrorCode.ERROR_SIMULATOR;
        return code;
      case 9:
        code = ErrorCode.ERROR_MEMORY;
        return code;
      case 8:
        code = ErrorCode.PSN_MD5_CHECK_FAIL;
        return code;
      case 7:
        code = ErrorCode.ERROR_ENCRYPTION;
        return code;
      case 5:
        code = ErrorCode.ERROR_NO_SIGNALS;
        return code;
      case 4:
        code = ErrorCode.PSN_DECRYPT_SIZE_FAIL;
        return code;
      case 3:
        code = ErrorCode.ERROR_UNKNOWN;
        return code;
      case 2:
        code = ErrorCode.PSN_WEB64_FAIL;
        return code;
      // Case 1 has no body, so it leaves the outer switch and is mapped by the assignment below;
      // no other number reaches that line.
      case 1:
      }
    code = ErrorCode.ERROR_ENCODE_SIZE_FAIL;
    return code;
  }
}
