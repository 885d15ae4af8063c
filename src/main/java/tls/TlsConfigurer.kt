package tls

import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient

object TlsConfigurer {

    /**
     * Modern TLS for https; plain http stays allowed for a backend on this machine.
     */
    fun configure(builder: OkHttpClient.Builder): OkHttpClient.Builder =
        builder.connectionSpecs(listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT))
}
