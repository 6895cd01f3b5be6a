/*
 * Loads paged message lists for one view from two sources. setPageSize asks getSysMsgList and
 * goToPage asks getPersonalMsgList, each with the page number wrapped in a ReqList. Both replies
 * are handled the same way, and the callbacks do not say which list a page came from. A reply with
 * a Page shows its messages, current page, more-pages flag and timestamp; a reply without one, or
 * a failed call, shows an error tagged with the requested page number.
 */
package app.presenter;

import app.contract.LoadingView;
import app.contract.MessageListView;
import app.contract.PageActionView;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;
import app.util.CommonUtilsKt;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.Page;
import com.cyrivel.lmps.driver.bean.request.ReqList;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class MessageListPresenter extends BasePresenter implements PageActionView {

    public final LMApplication application;
    public final MessageListView view;

    public MessageListPresenter(LMApplication application, MessageListView view) {
        super(application, view);
        this.application = application;
        this.view = view;
    }

    @Override
    public LMApplication getApplication() {
        return application;
    }

    @Override
    public LoadingView getView() {
        return view;
    }

    @Override
    public void setPageSize(final int pageNo) {
        // The argument is used as the page number: it becomes the ReqList value and is echoed back
        // in showMessageError.
        ReqList request = new ReqList(pageNo);
        subscribeDataOrFail(apiService.getSysMsgList(getApplication().buildRequest(request)), new SuccessCallback<BaseListResponse>() {
            @Override
            public void onSuccess(final BaseListResponse data, String message, Date timestamp) {
                Page page = CommonUtilsKt.getPageFromResponse(data, "data", timestamp, "timestamp");
                if (page != null) {
                    List messages = data.getList();
                    // A missing list is turned into an empty one, so showMessages never gets null.
                    if (messages == null) {
                        messages = new ArrayList();
                    }
                    view.showMessages(messages, page.getCurrentPage(), page.isCanLoadMore(), timestamp);
                } else {
                    view.showMessageError(pageNo, message);
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String message) {
                view.showMessageError(pageNo, message);
            }
        });
    }

    @Override
    public void goToPage(final int pageNo) {
        // This is the same flow as setPageSize apart from the endpoint, so a change to reply
        // handling must be made in both methods to keep the two lists behaving alike.
        ReqList request = new ReqList(pageNo);
        subscribeDataOrFail(apiService.getPersonalMsgList(getApplication().buildRequest(request)), new SuccessCallback<BaseListResponse>() {
            @Override
            public void onSuccess(BaseListResponse data, String message, Date timestamp) {
                Page page = CommonUtilsKt.getPageFromResponse(data, "data", timestamp, "timestamp");
                if (page != null) {
                    List messages = data.getList();
                    if (messages == null) {
                        messages = new ArrayList();
                    }
                    view.showMessages(messages, page.getCurrentPage(), page.isCanLoadMore(), timestamp);
                } else {
                    view.showMessageError(pageNo, message);
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String message) {
                view.showMessageError(pageNo, message);
            }
        });
    }
}
