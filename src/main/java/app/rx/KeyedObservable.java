package app.rx;

import io.reactivex.l_2;

public abstract class KeyedObservable<K, T> extends l_2<T> {

    /**
     * Set once at construction and visible only within this package; null is not rejected.
     */
    final K key;

    protected KeyedObservable(K key) {
        this.key = key;
    }
}
