/*
 * Declares three Retrofit GET calls to one endpoint, api.php, where the query parameter picks the
 * server action and every reply is parsed into a ServerResponse.
 */
package com.QuaveVex.SoundFX

import com.QuaveVex.SoundFX.models.ServerResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface IServiceAPI {
    @GET("api.php")
    fun getHomeData(@Query("query") query: String): Call<ServerResponse>
    @GET("api.php")
    fun getCatalogData(@Query("query") query: String,@Query("cid") cid: String): Call<ServerResponse>
    @GET("api.php")
    fun setDownloaded(@Query("query") query: String,@Query("id") id: String): Call<ServerResponse>
}
