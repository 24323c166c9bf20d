/*
 * Called with the exception when a task fails.
 */
package unnamed;

interface FailureListener {
   void onFailure(Exception e);
}
