/*
 * Builds Retrofit ServiceApi clients that add an Authorization Bearer header for a given token,
 * parse JSON with Gson and return RxJava 2 types. All five public factories return a client built
 * the same way by build.
 */
package ig.rightsledger.chatandroid.webservice

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object WebService {
    private const val DEFAULT_API_URL = "https://gateway.service.example/chat-service/api/v2/"

    fun requestDev(token: String): ServiceApi = build(token)

    fun requestMilioDev(token: String): ServiceApi = build(token)

    fun requestToken(token: String): ServiceApi = build(token)

    fun requestUploadMedia(token: String): ServiceApi = build(token)

    fun requestDeletedMessage(token: String, userId: String, messageId: String): ServiceApi = build(token)

    // One connection pool and dispatcher for all requests; each builder only adds its token.
    private val sharedClient = OkHttpClient()

    /**
     * Each call creates a new Retrofit instance. The interceptor captures the token, so a client
     * keeps sending the token it was built with even after it changes elsewhere.
     */
    private fun build(token: String): ServiceApi {
        val client = sharedClient.newBuilder()
            .addInterceptor(Interceptor { chain ->
                chain.proceed(chain.request().newBuilder().addHeader("Authorization", "Bearer $token").build())
            })
            .build()
        return Retrofit.Builder()
            .baseUrl(System.getProperty("chat.api.url", DEFAULT_API_URL))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ServiceApi::class.java)
    }
}
