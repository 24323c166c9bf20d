/*
 * A function from a value to a result that completes later.
 */
package unnamed;

interface AsyncTransform {
   ListenableResult apply(Object value);
}
