// Stand-in for the credential provider: its success listeners, one for each handler type.
package androidx.credentials.playservices;

import unnamed.*;

public final class CredentialProviderPlayServicesImpl {
   public static void onSuccess(CredentialRequestHandler handler, Object value) {
      handler.invoke(value);
   }

   public static void onSuccess(CredentialResponseHandler handler, Object value) {
      handler.invoke(value);
   }

   public static void onSuccess(CredentialStateHandler handler, Object value) {
      handler.invoke(value);
   }
}
