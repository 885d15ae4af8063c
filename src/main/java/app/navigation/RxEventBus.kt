/*
 * Process-wide event bus keyed by integer event ids and built on RxJava subjects. post pushes a
 * value into the subject for an id and creates that subject on first use. subscribe attaches a
 * main-thread consumer and groups its subscription under a lifecycle key. dispose on that key
 * cancels every subscription registered under it.
 */
package app.navigation

import android.annotation.SuppressLint
import android.util.SparseArray
import java.util.HashMap
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

object RxEventBus {

    private val subjectsByEvent = SparseArray<Subject<Any>>()
    private val lifecycleDisposables = HashMap<Any, CompositeDisposable>()

    @SuppressLint("SwitchIntDef")
    private fun subjectFor(event: Int): Subject<Any> {
        var subject: Subject<Any>? = subjectsByEvent.get(event)
        if (subject == null) {
            subject = when (event) {
                // These ids get a BehaviorSubject, which replays the latest posted value to each
                // new subscriber. Every other id uses a PublishSubject, which delivers only values
                // posted after subscribing.
                5, 6, 7, 9, 10, 11 -> BehaviorSubject.create()
                else -> PublishSubject.create()
            }
            subjectsByEvent.put(event, subject)
        }
        return subject
    }

    private fun disposablesFor(lifecycleCallback: Any): CompositeDisposable {
        var disposable = lifecycleDisposables[lifecycleCallback]
        if (disposable == null) {
            disposable = CompositeDisposable()
            lifecycleDisposables[lifecycleCallback] = disposable
        }
        return disposable
    }

    private fun printError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    fun post(event: Int, value: Any) {
        val subject = subjectFor(event)
        subject.onNext(value)
    }

    fun subscribe(event: Int, lifecycle: Any, action: Consumer<Any>) {
        val disposable = subjectFor(event)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, Consumer { t -> printError(t) })
        disposablesFor(lifecycle).addAll(disposable)
    }

    fun dispose(lifecycle: Any) = lifecycleDisposables.remove(lifecycle)?.dispose()
}
