/*
 * Stand-in for paging-rxjava2's RxPagedListBuilder (not served here), on paging-runtime's
 * PagedList.Builder: emits a PagedList from a fresh DataSource, and a new one each time that data
 * source is invalidated. Lists are built on the fetch scheduler and emitted on the notify scheduler.
 */
package androidx.paging;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Scheduler;

import java.util.concurrent.Executor;

public final class RxPagedListBuilder<Key, Value> {
    private final DataSource.Factory<Key, Value> dataSourceFactory;
    private final PagedList.Config config;
    private Key initialLoadKey;
    private Scheduler fetchScheduler;
    private Scheduler notifyScheduler;

    public RxPagedListBuilder(DataSource.Factory<Key, Value> dataSourceFactory, PagedList.Config config) {
        this.dataSourceFactory = dataSourceFactory;
        this.config = config;
    }

    public RxPagedListBuilder<Key, Value> setInitialLoadKey(Key key) {
        initialLoadKey = key;
        return this;
    }

    public RxPagedListBuilder<Key, Value> setFetchScheduler(Scheduler scheduler) {
        fetchScheduler = scheduler;
        return this;
    }

    public RxPagedListBuilder<Key, Value> setNotifyScheduler(Scheduler scheduler) {
        notifyScheduler = scheduler;
        return this;
    }

    /**
     * The library falls back to the main thread for notifying and to an IO executor for fetching
     * when none is set. This stub passes the fields as they are, so an unset scheduler makes
     * subscribeOn or observeOn throw a NullPointerException.
     */
    public Observable<PagedList<Value>> buildObservable() {
        return Observable.<PagedList<Value>>create(PagedListSource::new)
                .subscribeOn(fetchScheduler)
                .observeOn(notifyScheduler);
    }

    /** One subscription: a list from a fresh data source now and after each invalidation. */
    private final class PagedListSource implements DataSource.InvalidatedCallback {
        private final Executor fetchExecutor = fetchScheduler::scheduleDirect;
        private final Executor notifyExecutor = notifyScheduler::scheduleDirect;
        private final ObservableEmitter<PagedList<Value>> emitter;
        private DataSource<Key, Value> dataSource;
        private PagedList<Value> list;

        PagedListSource(ObservableEmitter<PagedList<Value>> emitter) {
            this.emitter = emitter.serialize();
            load(initialLoadKey);
            emitter.setCancellable(() -> dataSource.removeInvalidatedCallback(this));
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onInvalidated() {
            fetchExecutor.execute(() -> {
                if (!emitter.isDisposed()) load((Key) list.getLastKey());
            });
        }

        private void load(Key key) {
            if (dataSource != null) dataSource.removeInvalidatedCallback(this);
            dataSource = dataSourceFactory.create();
            dataSource.addInvalidatedCallback(this);
            list = new PagedList.Builder<>(dataSource, config)
                    .setFetchExecutor(fetchExecutor)
                    .setNotifyExecutor(notifyExecutor)
                    .setInitialKey(key)
                    .build();
            emitter.onNext(list);
        }
    }
}
