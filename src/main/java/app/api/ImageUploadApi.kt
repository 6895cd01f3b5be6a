package app.api

import app.annotation.a
import app.annotation.o
import app.annotation.y_2
import com.cyrivel.lmps.driver.bean.response.BaseImgResponse
import io.reactivex.Observable
import x.f0

interface ImageUploadApi {
    @o
    fun uploads(@y_2 fileUrl: String, @a multiFile: f0): Observable<BaseImgResponse>
}
