/*
 * Declares bank-selection callbacks over LoadingView: a branch lookup by long bank id and city
 * code, or a Bank.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.Bank;

public interface BankSelectView extends LoadingView {
    void showBankBranch(long bankId, String cityCode);

    void showBank(Bank bank);
}
