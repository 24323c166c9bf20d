// Stand-in for the credential provider: the three lambda bridges the app's build generates.
package androidx.credentials.playservices;

import unnamed.*;

public final class CredentialProviderPlayServicesImpl {
   public static void $r8$lambda$wNyRQU4FRR3qZkFIXqBcIQRWXcc(CredentialRequestHandler handler, Object value) {
      handler.invoke(value);
   }

   public static void $r8$lambda$wBiSTxUbOhG0ep8ucfM6ivfiSz8(CredentialResponseHandler handler, Object value) {
      handler.invoke(value);
   }

   public static void $r8$lambda$NQbSk4pvJcM237tlhW3qXRMIF0Y(CredentialStateHandler handler, Object value) {
      handler.invoke(value);
   }
}
