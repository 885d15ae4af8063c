/*
 * Lets subclasses implement subscription directly and hand out a wrapped Observable that hides the
 * concrete subclass from downstream code.
 */
package app.rx;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.internal.operators.observable.ObservableHide;
import io.reactivex.plugins.RxJavaPlugins;

public abstract class SafeObservable<T> extends Observable<T> {

    public Observable<T> toSafe() {
        // ObservableHide keeps callers from casting back to this type, and onAssembly runs any
        // global RxJava assembly hook.
        return RxJavaPlugins.onAssembly(new ObservableHide<>(this));
    }

    public abstract void subscribeActual(Observer<? super T> observer);
}
