package mvp;

import app.progress.Clock;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Holds the attached view. The getters return null while no view is attached.
 */
public abstract class BasePresenter<V> implements Presenter<V> {

    private V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    public V getCurrentView() {
        return view;
    }

    public V getAttachedView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    /**
     * Runs the action only while a view is attached.
     */
    public void withView(Function1<? super V, Unit> action) {
        if (view != null) action.invoke(view);
    }

    public boolean isOnline() {
        return Clock.isOnline();
    }

    public void destroy() {
        detachView();
    }
}
