// Stand-in: the obfuscated name under which the scanner uses RxPermissions; hands on to the
// RxPermissions stand-in.
package g.t.a;

import androidx.fragment.app.FragmentActivity;

public class RxPermissions extends com.tbruyelle.rxpermissions2.RxPermissions {
    public RxPermissions(FragmentActivity activity) {
        super(activity);
    }
}
