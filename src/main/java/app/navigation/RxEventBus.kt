package app.navigation

import android.annotation.SuppressLint
import android.util.SparseArray
import java.util.HashMap

object RxEventBus {

    private val subjectsByEvent = SparseArray<fa.d_2<Any>>()
    private val lifecycleDisposables = HashMap<Any, m9.a_2>()

    @SuppressLint("SwitchIntDef")
    private fun subjectFor(event: Int): fa.d_2<Any> {
        var subject: fa.d_2<Any>? = subjectsByEvent.get(event)
        if (subject == null) {
            subject = when (event) {
                5, 6, 7, 9, 10, 11 -> fa.a_2.c()
                else -> fa.b_2.c()
            }
            subjectsByEvent.put(event, subject)
        }
        return subject
    }

    private fun disposablesFor(lifecycleCallback: Any): m9.a_2 {
        var disposable = lifecycleDisposables[lifecycleCallback]
        if (disposable == null) {
            disposable = m9.a_2()
            lifecycleDisposables[lifecycleCallback] = disposable
        }
        return disposable
    }

    private fun printError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    fun post(event: Int, any: Any) {
        val subject = subjectFor(event)
        subject.onNext(any)
    }

    fun subscribe(event: Int, lifecycle: Any, action: o9.g_2<Any>) {
        val disposable = subjectFor(event)
                .subscribeOn(l9.a_2.a())
                .observeOn(l9.a_2.a())
                .subscribe(action, o9.g_2 { t -> printError(t) })
        disposablesFor(lifecycle).d(disposable)
    }

    fun dispose(lifecycle: Any) = lifecycleDisposables.remove(lifecycle)?.dispose()
}
