package lib.app.platform.core.mvp;

/** Another name for {@link app.core.arc.base.mvp.BasePresenter}. */
public class BasePresenter<V> extends app.core.arc.base.mvp.BasePresenter<V> {
}
