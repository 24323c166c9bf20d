/*
 * A checked capture failure that carries a numeric code along with its message and cause.
 */
package unnamed;

final class CaptureException extends Exception {
   final int code;

   CaptureException(int code, String message, Throwable cause) {
      super(message, cause);
      this.code = code;
   }
}
