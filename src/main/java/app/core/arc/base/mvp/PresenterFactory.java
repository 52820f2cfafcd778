package app.core.arc.base.mvp;

/** Makes a page's presenter. */
public interface PresenterFactory<P> {
    P create();
}
