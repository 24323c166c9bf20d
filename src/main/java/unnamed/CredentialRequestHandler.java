/*
 * A single-method callback that takes one untyped value.
 */
package unnamed;

public interface CredentialRequestHandler {
   void invoke(Object value);
}
