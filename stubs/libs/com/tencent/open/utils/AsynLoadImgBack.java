// Stand-in for the Tencent QQ open SDK (open_sdk_*.jar), which no registry serves: only what the
// app calls. QQ is not there, so every share ends with an error to the listener.
package com.tencent.open.utils;

import java.util.ArrayList;

/**
 * Hears the result of compressing share images: code 0 means done.
 */
public interface AsynLoadImgBack {
    void saved(int code, String path);

    void batchSaved(int code, ArrayList<String> paths);
}
