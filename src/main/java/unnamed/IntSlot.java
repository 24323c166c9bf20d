/*
 * A mutable box for one int, starting at zero.
 */
package unnamed;

final class IntSlot {
   int value;
}
