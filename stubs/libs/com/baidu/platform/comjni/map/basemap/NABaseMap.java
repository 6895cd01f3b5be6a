// Stand-in for the Baidu map SDK (BaiduLBS map and search jars), which no registry serves: only
// what the app calls. The map is a plain view; routes are worked out locally as straight lines.
package com.baidu.platform.comjni.map.basemap;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The native map engine's handle; here only its lock.
 */
public class NABaseMap {
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /** The map's read/write lock (the SDK's shipped jar names this accessor a). */
    public static ReadWriteLock a(NABaseMap baseMap) {
        return baseMap.lock;
    }
}
