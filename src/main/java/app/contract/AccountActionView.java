/*
 * Declares account and bank-card callbacks on top of MessageView: two take no arguments, and six
 * take card, bank or balance values as strings, with only the withdrawal one adding an int status.
 */
package app.contract;

import app.presenter.MessageView;

public interface AccountActionView extends MessageView {
    void loadAccount();

    void showBankInfo(String bank, String code);

    void clearAccount();

    void saveBankCard(String bank, String accountName, String deputyCardNo, String accountInfo);

    void editBankCard(String bank, String deputyCardNo);

    void bindAccount(String cardNo, String balance);

    void transferAccount(String accountInfo, String inputValue, String bank);

    void withdrawAccount(String cardNo, String tel, int status);
}
