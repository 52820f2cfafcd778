// Stand-in: the obfuscated name under which the web kit uses RxPermissions; hands on to the
// RxPermissions stand-in (e = request).
package h.w.a;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

public class b extends RxPermissions {
    public b(FragmentActivity activity) {
        super(activity);
    }

    public b(Fragment fragment) {
        super(fragment.requireActivity());
    }

    public Observable<Boolean> e(String... permissions) {
        return request(permissions);
    }
}
