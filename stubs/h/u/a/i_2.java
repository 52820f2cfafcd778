// Stand-in for an obfuscated lifecycle-scope interface of an unserved library: a holder that is told when
// its scope ends (a()) and is handed the disposables to end with it (a(Disposable)).
package h.u.a;

import io.reactivex.disposables.Disposable;

public interface i_2 {
    void a();

    void a(Disposable disposable);
}
