// Stand-in for the Baidu location SDK (BaiduLBS location jar), which no registry serves: only what
// the app calls. The location comes from a setting (system property baidu.location), not a device.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
