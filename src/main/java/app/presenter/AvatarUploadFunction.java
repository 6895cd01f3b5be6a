/*
 * Turns image bytes into a multipart upload call, used as a flatMap step in the avatar chain.
 * apply casts its input to a byte array and builds a form body with a file part and a token part.
 * It returns the service's uploads Observable for the image host, subscribed on the io scheduler.
 */
package app.presenter;

import app.api.ServiceHolder;

import com.cyrivel.lmps.driver.LMApplication;

import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class AvatarUploadFunction<T, R> implements Function {
    public final String token;

    public AvatarUploadFunction(String token) {
        this.token = token;
    }

    @Override
    public Object apply(Object o) {
        // The input must be a byte array; any other type fails this cast with a
        // ClassCastException.
        byte[] bytes = (byte[]) o;
        // multipart form with the image bytes and the upload token
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), bytes);
        final MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("file", bytes.toString(), body);
        builder.addFormDataPart("token", token);
        final MultipartBody build = builder.build();
        return ServiceHolder.getService().uploads(LMApplication.imageHost, build).subscribeOn(Schedulers.io());
    }
}
