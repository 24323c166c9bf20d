/*
 * Callback receiving one value of any type; CallbackDispatcher.accept reaches it in tests.
 */
package unnamed;

interface SuccessCallback {
   void invoke(Object value);
}
