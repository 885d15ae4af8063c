/*
 * Declares the Retrofit calls for account access: login, registration, password reset, SMS code
 * confirmation, logout, keychain registration, profile data changes and the Firebase token. Only
 * login, register and resetPassword omit the "@: NeedAuth" header. The others carry it, so they
 * suit a client that is already logged in. Each call returns an Observable, and its request runs
 * only on subscription.
 */
package by.st.a100.network.services

import by.st.a100.beans.authorization.ConfirmSmsCodeResponse
import by.st.a100.beans.authorization.FirebaseTokenBody
import by.st.a100.beans.authorization.LoginBody
import by.st.a100.beans.authorization.LoginResponse
import by.st.a100.beans.authorization.LogoutResponse
import by.st.a100.beans.authorization.RegisterNorviTecBody
import by.st.a100.beans.authorization.RegisterNorviTecResponse
import by.st.a100.beans.authorization.ResetPasswordBody
import by.st.a100.beans.authorization.ResetPasswordResponse
import by.st.a100.beans.authorization.UserDataBody
import by.st.a100.beans.authorization.UserDataResponse
import by.st.a100.beans.common.StatusResponse
import io.reactivex.Observable
import network.RetrofitProvider
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface AuthorizationService {

    @POST("client/authorization")
    fun login(@Body body: LoginBody): Observable<LoginResponse>

    /**
     * This call uses the same UserDataBody and UserDataResponse as changeUserData, so a change to
     * either bean affects both endpoints.
     */
    @POST("client/registration")
    fun register(@Body body: UserDataBody): Observable<UserDataResponse>

    @POST("client/resetPassword")
    fun resetPassword(@Body body: ResetPasswordBody): Observable<ResetPasswordResponse>

    @GET("client/setNewPassword")
    @Headers("@: NeedAuth")
    fun setNewPassword(@Query("password") password: String): Observable<StatusResponse>

    @GET("client/confirmCode")
    @Headers("@: NeedAuth")
    fun confirmSmsCode(@Query("code") code: String): Observable<ConfirmSmsCodeResponse>

    @GET("client/logout")
    @Headers("@: NeedAuth")
    fun logout(): Observable<LogoutResponse>

    @POST("norviTec/registration")
    @Headers("@: NeedAuth")
    fun registerKeychain(@Body body: RegisterNorviTecBody): Observable<RegisterNorviTecResponse>

    @POST("client/changeUserData")
    @Headers("@: NeedAuth")
    fun changeUserData(@Body body: UserDataBody): Observable<UserDataResponse>

    @POST("client/firebase/token")
    @Headers("@: NeedAuth")
    fun setFirebaseToken(@Body body: FirebaseTokenBody): Observable<StatusResponse>

    companion object {
        // Retrofit.create returns a new proxy for the interface each time it is called. It is
        // built on whatever RetrofitProvider.createRetrofit returns.
        fun createAuthorizationService() : AuthorizationService {
            return RetrofitProvider.createRetrofit().create(AuthorizationService::class.java)
        }
    }
}
