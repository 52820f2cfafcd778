package app.core.arc.base.mvp;

/** A page that a presenter drives. */
public interface MvpView {
}
