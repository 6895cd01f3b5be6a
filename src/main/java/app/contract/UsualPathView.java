/*
 * Loading view for usual paths: it receives the full UsualPath list, a name when one is added, and
 * a list position when one is removed.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.UsualPath;

import java.util.List;

public interface UsualPathView extends LoadingView {

    void onPathAdded(String name);

    void onPathRemoved(int position);

    /**
     * 显示常用路线。
     *
     * @param usualPaths 常用路线列表。
     */
    void showUsualPaths(List<UsualPath> usualPaths);
}
