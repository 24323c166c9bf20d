/*
 * A shared result that is already completed with null and no failure.
 */
package unnamed;

final class ImmediateResults {
   static final ListenableResult NULL_RESULT = new ListenableResult();

   static {
      NULL_RESULT.complete(null, null);
   }
}
