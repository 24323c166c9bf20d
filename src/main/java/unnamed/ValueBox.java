package unnamed;

/**
 * Immutable one-field holder for any value, including null.
 */
final class ValueBox {
   final Object value;

   ValueBox(Object value) {
      this.value = value;
   }
}
