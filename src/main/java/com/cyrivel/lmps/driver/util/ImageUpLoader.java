/*
 * Uploads one file off the main thread. The app's shared HTTP pool sends a multipart POST to
 * LMApplication.imageHost and reads the code from the JSON reply. The callback then hears the
 * result twice: once on the pool thread, and once through a post to the main handler.
 */
package com.cyrivel.lmps.driver.util;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.util.image.ImageCallback;

import org.json.JSONObject;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a picture to the image host as the "file" part of a form, with the session_id the
 * requests carry; the callback gets the code under which the host keeps it (what the older
 * version's requests send as an image).
 */
public class ImageUpLoader {
	/**
	 * A single client serves every upload, so its connection pool and threads are shared across
	 * calls.
	 */
	private static final OkHttpClient client = new OkHttpClient();

	public static void upLoadFile(final String path, final ImageCallback callback) {
		LMApplication.sGloabHttpExecutorService.submit(new Runnable() {
			@Override
			public void run() {
				try {
					final File file = new File(path);
					// The session_id is read from a new BaseRequest when the upload starts. The
					// part is labelled image/jpeg whatever the file's real format is.
					MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
							.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
							.addFormDataPart("session_id", String.valueOf(new BaseProtocol.BaseRequest().session_id))
							.build();
					Request request = new Request.Builder().url(LMApplication.imageHost).post(body).build();
					final String code;
					// try-with-resources closes the response and its body, even when the JSON
					// cannot be parsed.
					try (Response response = client.newCall(request).execute()) {
						JSONObject json = new JSONObject(response.body().string());
						// A missing or null code counts as a refusal and ends in the catch below,
						// the same way as a network or JSON error.
						code = json.isNull("code") ? null : json.getString("code");
					}
					if (code == null) {
						throw new Exception("upload refused");
					}
					// Progress is reported only after the upload, as file.length() out of
					// file.length().
					callback.onProgress(file.length(), file.length());
					callback.onEnd(code);
					LMApplication.mHander.post(new Runnable() {
						@Override
						public void run() {
							callback.onProgressWhileMainThread(file.length(), file.length());
							callback.onEndWhileMainThread(code);
						}
					});
				} catch (final Exception e) {
					callback.onException(e);
					LMApplication.mHander.post(new Runnable() {
						@Override
						public void run() {
							callback.onExceptionWhileMainThread(e);
						}
					});
				}
			}
		});
	}
}
