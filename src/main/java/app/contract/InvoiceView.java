package app.contract;

import com.cyrivel.lmps.driver.bean.InvoiceInterf;

import java.util.List;

/**
 * 发票界面。
 */
public interface InvoiceView extends LoadingView {

    /**
     * The title comes separately from the paged invoice list.
     */
    void showInvoiceTitle(String bottom);

    /**
     * 显示发票查询结果。
     *
     * @param invoices 发票列表。
     * @param page     发票当前页码。
     * @param isFinish 是否已经是最后一页。
     */
    void showInvoices(List<? extends InvoiceInterf> invoices, int page, boolean isFinish);
}
