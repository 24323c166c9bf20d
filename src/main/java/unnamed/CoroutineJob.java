/*
 * A job that runs the given handler when it completes.
 */
package unnamed;

interface CoroutineJob {
   void invokeOnCompletion(FunctionAdapter handler);
}
