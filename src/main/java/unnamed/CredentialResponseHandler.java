/*
 * A single-method callback that takes one untyped value.
 */
package unnamed;

public interface CredentialResponseHandler {
   void invoke(Object value);
}
