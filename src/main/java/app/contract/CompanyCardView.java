/*
 * Declares company-card callbacks over LoadingView: a list of CompanyCard, an error string, and a
 * RespValidateResult paired with its error message.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.CompanyCard;
import com.cyrivel.lmps.driver.bean.response.RespValidateResult;

import java.util.List;

public interface CompanyCardView extends LoadingView {
    void showCompanyCards(List<CompanyCard> items);

    void showCardError(String errMsg);

    void showCardValidate(RespValidateResult validation, String errMsg);
}
