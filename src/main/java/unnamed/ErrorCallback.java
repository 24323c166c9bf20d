/*
 * Receives an error as a message string.
 */
package unnamed;

interface ErrorCallback {
   void onError(String message);
}
