package app.permission.request;

/** A runtime permission request: the permissions asked for and the code its answer comes back with. */
public class PermissionRequest {
    public final String[] permissions;
    public final int requestCode;

    public PermissionRequest(String[] permissions, int requestCode) {
        this.permissions = permissions;
        this.requestCode = requestCode;
    }
}
