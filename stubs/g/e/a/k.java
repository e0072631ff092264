// Stand-in for Peko (not served): the permission results PekoActivity builds, under their shrunken names; each is a permissions.request.PermissionResult.
package g.e.a;

import java.util.Collection;

import permissions.request.PermissionResult;

public interface k {

    /** Cancelled. */
    final class a extends PermissionResult.Cancelled implements k {
        public static final a a = new a();

        private a() {
        }
    }

    /** Denied. */
    interface b extends k {

        /** Denied permanently. */
        final class a extends PermissionResult.Denied.DeniedPermanently implements b {
            public a(Collection<String> deniedPermissions) {
                super(deniedPermissions);
            }
        }

        /** Just denied. */
        final class b_2 extends PermissionResult.Denied.JustDenied implements b {
            public b_2(Collection<String> deniedPermissions) {
                super(deniedPermissions);
            }
        }

        /** Needs rationale. */
        final class c extends PermissionResult.Denied.NeedsRationale implements b {
            public c(Collection<String> deniedPermissions) {
                super(deniedPermissions);
            }
        }
    }

    /** Granted. */
    final class c extends PermissionResult.Granted implements k {
        public c(Collection<String> grantedPermissions) {
            super(grantedPermissions);
        }
    }
}
