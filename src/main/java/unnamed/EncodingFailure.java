/*
 * An unchecked error thrown when a value has no JSON encoder.
 */
package unnamed;

final class EncodingFailure extends RuntimeException {
   EncodingFailure(String message) {
      super(message);
   }
}
