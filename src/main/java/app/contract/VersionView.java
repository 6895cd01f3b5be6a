/*
 * Loading view that receives a VersionInfo to display.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.VersionInfo;

/**
 * 显示版本信息的界面。
 */
public interface VersionView extends LoadingView {

    void showVersion(VersionInfo versionInfo);
}
