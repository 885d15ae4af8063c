/*
 * Builds Retrofit instances for the API. Each createRetrofit call makes a lenient Gson with a
 * custom Cheque deserializer, a new OkHttpClient and an RxJava2 call adapter. The client runs
 * authInterceptor first, then a logging interceptor. It also applies the TLS setup from
 * TlsConfigurer and uses the same timeout for connect, write and read. The default base URL comes
 * from a string resource and needs the application instance.
 */
package network

import app.res.DefaultValues
import by.st.a100.A100Application
import by.st.a100.R
import by.st.a100.beans.cheque.Cheque
import cheque.ChequeDeserializer
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import tls.TlsConfigurer
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit

object RetrofitProvider {

    /**
     * Builds a new client on each call. Interceptors run in the order they are added, so the auth
     * rewrite happens before logging.
     */
    private fun createHttpClient() = OkHttpClient.Builder()
        .addInterceptor { authInterceptor(it) }
        .addInterceptor(HttpLoggingInterceptor().apply {
            // Level NONE means the interceptor logs nothing.
            level = HttpLoggingInterceptor.Level.NONE
        })
        .let { TlsConfigurer.configure(it) }
        .connectTimeout(DefaultValues.networkTimeoutSeconds, TimeUnit.SECONDS)
        .writeTimeout(DefaultValues.networkTimeoutSeconds, TimeUnit.SECONDS)
        .readTimeout(DefaultValues.networkTimeoutSeconds, TimeUnit.SECONDS)
        .build()

    // Requests marked with the "@: NeedAuth" header get the session id as a query parameter
    private fun authInterceptor(chain: Interceptor.Chain): Response {
        var originalRequest = chain.request()
        // Only the exact value "NeedAuth" triggers the rewrite; every other request passes through
        // unchanged.
        if (originalRequest.header("@") == "NeedAuth") {
            // The session id is read from the application each time a marked request passes. For
            // example, /profile?x=1 becomes /profile?x=1&sessionId=<current id>.
            val url = originalRequest
                    .url()
                    .newBuilder()
                    .addQueryParameter("sessionId",
                        A100Application.requireInstance().sessionId)
                    .build()
            // Removes the marker header so it is never sent to the server.
            originalRequest = originalRequest
                    .newBuilder()
                    .removeHeader("@")
                    .url(url)
                    .build()

        }
        return chain.proceed(originalRequest)
    }

    /**
     * The default base URL is resolved again on each call.
     */
    fun createRetrofit(baseUrl: String = A100Application.requireInstance().getString(R.string.api_base_url)): Retrofit =
        GsonBuilder()
            .registerTypeAdapter(Cheque::class.java, ChequeDeserializer())
            .setLenient()
            .create()
            .let {
                Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(it))
                    .client(createHttpClient())
                    .baseUrl(baseUrl)
                    .build()
            }
}
