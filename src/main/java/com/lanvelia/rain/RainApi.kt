/*
 * Retrofit declaration of the GET request to rain/config, wrapped in the backend's DataResult.
 */
package com.lanvelia.rain

import com.lanvelia.data.DataResult
import com.module.gamevaluelibrary.data.RainConfig
import io.reactivex.Observable
import retrofit2.http.GET

/** The backend's red-envelope-rain config. */
interface RainApi {
    @GET("rain/config")
    fun config(): Observable<DataResult<RainConfig>>
}
