package unnamed;

/**
 * Callback receiving one value of any type.
 */
interface ValueCallback {
   void invoke(Object value);
}
