/*
 * Told whether a key event was handled.
 */
package unnamed;

interface KeyEventResponseHandler {
   void onHandled(boolean handled);
}
