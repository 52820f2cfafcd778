package app.core.arc.base.mvp;

import android.os.Bundle;

/**
 * Makes the presenter from its factory, attaches it to the view and detaches it again. With no
 * factory there is no presenter.
 */
public class PresenterDelegate<P extends BasePresenter> {
    private final PresenterFactory<P> factory;
    private P presenter;

    public PresenterDelegate(PresenterFactory<P> factory) {
        this.factory = factory;
    }

    public P getPresenter() {
        if (presenter == null && factory != null) {
            presenter = factory.create();
        }
        return presenter;
    }

    @SuppressWarnings("unchecked")
    public void attachView(Object view, Bundle savedInstanceState) {
        P p = getPresenter();
        if (p != null) {
            p.attachView(view);
            p.onCreate(savedInstanceState);
        }
    }

    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    public void saveInstanceState(Bundle outState) {
        if (presenter != null) {
            presenter.onSaveInstanceState(outState);
        }
    }
}
