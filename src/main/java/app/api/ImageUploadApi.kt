/*
 * Retrofit endpoint posting a multipart body to a caller-given URL, emitting the parsed
 * BaseImgResponse as an Observable.
 */
package app.api

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url
import com.cyrivel.lmps.driver.bean.response.BaseImgResponse
import io.reactivex.Observable
import okhttp3.MultipartBody

interface ImageUploadApi {
    @POST
    fun uploads(@Url fileUrl: String, @Body multiFile: MultipartBody): Observable<BaseImgResponse>
}
