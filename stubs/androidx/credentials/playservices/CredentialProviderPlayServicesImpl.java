// Stand-in for the credentials library's Play Services provider: only the three static lambda bridges
// that the app's build generates, each handing the value to its handler.
package androidx.credentials.playservices;

import unnamed.CredentialRequestHandler;
import unnamed.CredentialResponseHandler;
import unnamed.CredentialStateHandler;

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
