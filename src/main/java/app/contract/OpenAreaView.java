/*
 * Declares OpenArea callbacks over LoadingView: a list of OpenArea, an empty state and a hide
 * call.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.OpenArea;

import java.util.List;

public interface OpenAreaView extends LoadingView {
    void showEmptyAreas();

    void hideAreas();

    void showOpenAreas(List<OpenArea> openAreas);
}
