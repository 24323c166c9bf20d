package unnamed;

/**
 * Takes one value and returns a result of any type, possibly null.
 */
interface VoidFunction {
   Object applyVoid(Object value);
}
