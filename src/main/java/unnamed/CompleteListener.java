/*
 * Called with the finished task, whether it succeeded or failed.
 */
package unnamed;

interface CompleteListener {
   void onComplete(PendingTask task);
}
