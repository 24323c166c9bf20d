/*
 * Called when an operation is cancelled, with no further information.
 */
package unnamed;

interface CancelListener {
   void onCancel();
}
