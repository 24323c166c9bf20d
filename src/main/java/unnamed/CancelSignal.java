/*
 * An enum with a single constant, so INSTANCE is its only value.
 */
package unnamed;

enum CancelSignal {
   INSTANCE
}
