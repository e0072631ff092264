// Stand-in for Peko (not served): the result of a permission request.
package com.markodevcic.peko;

import java.util.Collection;

public abstract class PermissionResult {

    public static class Granted extends PermissionResult {
        private final Collection<String> grantedPermissions;

        public Granted(Collection<String> grantedPermissions) {
            this.grantedPermissions = grantedPermissions;
        }

        public Collection<String> getGrantedPermissions() {
            return grantedPermissions;
        }
    }

    public abstract static class Denied extends PermissionResult {
        private final Collection<String> deniedPermissions;

        protected Denied(Collection<String> deniedPermissions) {
            this.deniedPermissions = deniedPermissions;
        }

        public Collection<String> getDeniedPermissions() {
            return deniedPermissions;
        }

        public static class JustDenied extends Denied {
            public JustDenied(Collection<String> deniedPermissions) {
                super(deniedPermissions);
            }
        }

        public static class NeedsRationale extends Denied {
            public NeedsRationale(Collection<String> deniedPermissions) {
                super(deniedPermissions);
            }
        }

        public static class DeniedPermanently extends Denied {
            public DeniedPermanently(Collection<String> deniedPermissions) {
                super(deniedPermissions);
            }
        }
    }

    public static final class Cancelled extends PermissionResult {
        public static final Cancelled INSTANCE = new Cancelled();

        private Cancelled() {
        }
    }
}
