/*
 * Names the called method and carries its untyped arguments.
 */
package unnamed;

final class MethodInvocation {
   final String method;
   final Object arguments;

   MethodInvocation(String method, Object arguments) {
      this.method = method;
      this.arguments = arguments;
   }
}
