/*
 * A mutable box for one untyped value, starting as null.
 */
package unnamed;

final class MutableSlot {
   Object value;
}
