/*
 * Declares gas-card application screen callbacks over LoadingView: a list of GasCardApplyArea with
 * a hasMore flag for paging, an error string, the available GasCardType entries, and an
 * ApplyGasCardPayInfo.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.ApplyGasCardPayInfo;
import com.cyrivel.lmps.driver.bean.GasCardApplyArea;
import com.cyrivel.lmps.driver.bean.GasCardType;

import java.util.List;

public interface GasCardApplyView extends LoadingView {
    void showApplyAreas(List<GasCardApplyArea> areas, boolean hasMore);

    void showApplyError(String errorMsg);

    void showGasCardTypes(List<GasCardType> gasCardTypes);

    void showApplyPayInfo(ApplyGasCardPayInfo info);
}
