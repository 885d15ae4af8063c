/*
 * Declares one authorized call that fetches a page of Firebase notifications and returns it
 * directly as a list.
 */
package by.st.a100.network.services

import by.st.a100.beans.notification.Notification
import io.reactivex.Observable
import network.RetrofitProvider
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface NotificationService {
    @GET("client/firebase/notification/list")
    @Headers("@: NeedAuth")
    fun getNotifications(@Query("offset") offset: Int,
                         @Query("pageSize") pageSize: Int): Observable<List<Notification>>

    companion object {
        fun createNotificationService() : NotificationService {
            return RetrofitProvider.createRetrofit().create(NotificationService::class.java)
        }
    }
}
