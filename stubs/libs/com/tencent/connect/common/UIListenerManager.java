// Stand-in for the Tencent QQ open SDK (open_sdk_*.jar), which no registry serves: only what the
// app calls. QQ is not there, so every share ends with an error to the listener.
package com.tencent.connect.common;

import com.tencent.tauth.IUiListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The listeners of the sign-ins and shares under way, by action. A share that reaches QQ would
 * register here; none does, since QQ is not there.
 */
public class UIListenerManager {
    private static final UIListenerManager INSTANCE = new UIListenerManager();

    private final Map<String, IUiListener> listeners = new HashMap<>();

    public static UIListenerManager getInstance() {
        return INSTANCE;
    }

    public IUiListener getListnerWithAction(String action) {
        synchronized (listeners) {
            return listeners.remove(action);
        }
    }
}
