package app.rx;

import io.reactivex.l_2;

import o9.g_2;

import u9.h2_2;

public abstract class SafeObservable<T> extends l_2<T> {

    /**
     * Hands a new wrapper around this instance on; subclasses implement only subscribeActual.
     */
    public l_2<T> toSafe() {
        return da.a_2.o(new h2_2<>(this));
    }

    public abstract void subscribeActual(g_2<? super m9.b_2> observer);
}
