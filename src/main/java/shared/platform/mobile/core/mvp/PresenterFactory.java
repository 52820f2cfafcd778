package shared.platform.mobile.core.mvp;

/** Another name for {@link app.core.arc.base.mvp.PresenterFactory}. */
public interface PresenterFactory<P> extends app.core.arc.base.mvp.PresenterFactory<P> {
}
