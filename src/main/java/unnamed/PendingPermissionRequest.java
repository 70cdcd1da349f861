/*
 * Records one permission request that is waiting for an answer; this constructor always sets mode
 * and extra to zero.
 */
package unnamed;

public final class PendingPermissionRequest {
        private static int nextId = 0;

        public final int rationaleCode;
        public final int requestCode;
        public final int extra;

        public final PermissionResultListener callback;
        public final String permission;
        public final int mode;

        PendingPermissionRequest(
                String resource, PermissionResultListener callback, final int rationaleCode) {
            this.permission = resource;
            this.mode = 0;
            this.extra = 0;
            this.rationaleCode = rationaleCode;

            // A shared counter gives 100 for the first request and 199 for the hundredth, then
            // starts again at 100.
            this.requestCode = (100 + (nextId++ % 100));
            this.callback = callback;
        }
    }
