/*
 * Gives empty defaults for the PostCallback methods, so a subclass overrides only what it needs.
 * The one default with a body is onExceptionWhileMainThread, which toasts an error on the current
 * activity. A response code of 101 instead shows a forced-offline toast and then, one second later
 * on a Timer thread, calls SettingActivity.doLogout.
 */
package com.cyrivel.lmps.driver.task.protocol;

import android.app.Activity;
import android.os.Looper;
import android.widget.Toast;

import com.cyrivel.lmps.driver.SettingActivity;
import com.cyrivel.lmps.driver.base.ActivityStackUtil;

import java.util.Timer;
import java.util.TimerTask;

public class PostAdapter implements PostCallback {
	private static boolean reloginFlag = false;

	/**
	 * Not declared in PostCallback, so only code that holds a PostAdapter can call it; the same is
	 * true of onStartWhileMainThread.
	 */
	public void onStart(BaseProtocol req) {
	}

	@Override
	public void onEnd(BaseProtocol req) {
	}

	@Override
	public void onException(BaseProtocol req) {
	}

	public void onStartWhileMainThread(BaseProtocol req) {
	}

	@Override
	public void onEndWhileMainThread(BaseProtocol req) {

	}

	@Override
	public void onExceptionWhileMainThread(BaseProtocol req) {
        final Activity act = ActivityStackUtil.getCurActivity();
        // With no current activity, nothing is shown and no logout is scheduled.
        if (act != null) {
            BaseProtocol.BaseResponse resp = req.resp;
			// Used as the toast text when the response is missing or its msg is null.
			String tip = "网络错误";
            // 101: the account was logged in elsewhere, force logout
            if (resp != null && resp.code==101){
                Toast.makeText(act, "该帐号被登陆，您已被迫下线", Toast.LENGTH_LONG).show();
                // Each forced logout gets its own Timer, whose thread runs the task once, 1000 ms
                // later.
                final Timer t = new Timer();
				t.schedule(new TimerTask() {
					@Override
					public void run() {
						// The Timer thread has no Looper, so one is prepared before doLogout;
						// loop() then handles the messages already queued and returns.
						Looper.prepare();
						SettingActivity.doLogout(act);
						Looper.myLooper().quitSafely();
						Looper.loop();
						// Cancelling stops the Timer's thread after its single run.
						t.cancel();
					}
				}, 1000);
            }else {
				if (resp != null && resp.msg != null) tip = resp.msg;
				Toast.makeText(act, tip, Toast.LENGTH_SHORT).show();
			}
        }
    }

	@Override
	public void onProgress(long count, long total) {
	}

	@Override
	public void onProgressWhileMainThread(long count, long total) {
	}
}
