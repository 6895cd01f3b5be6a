// Stand-in for the Tencent QQ open SDK (open_sdk_*.jar), which no registry serves: only what the
// app calls. QQ is not there, so every share ends with an error to the listener.
package com.tencent.open;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

/**
 * The SDK's page dialog. With no QQ and no web page here, it tells that QQ is needed and shows
 * the page address it was given.
 */
public class TDialog extends Dialog {
    private final String url;

    public TDialog(Context context, String action, String url, IUiListener listener, QQToken token) {
        super(context);
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(getContext());
        text.setText("QQ is not installed. " + url);
        setContentView(text);
    }
}
