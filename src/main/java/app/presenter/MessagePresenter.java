/*
 * Loads a message's detail for the detail view and marks a message as read on the server, each
 * keyed by the id passed in. Neither call shows a loading dialog or has a fail callback, so errors
 * are shown by the base class.
 */
package app.presenter;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.Message;
import com.cyrivel.lmps.driver.bean.response.RespMessage;

import app.contract.LoadingView;
import app.contract.MessageDetailView;
import app.contract.ScoreActionView;
import app.order.callback.SuccessCallback;
import app.order.callback.TimestampCallback;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 消息详情页
 */
public final class MessagePresenter extends BasePresenter implements ScoreActionView {

  public final LMApplication application;
  public final MessageDetailView messageView;

  public MessagePresenter(LMApplication application, MessageDetailView view) {
    super(application, view);
    this.application = application;
    this.messageView = view;
  }

  @Override
  public void addScore(long id) {
    // Only the id comes from the caller; the other constructor values, including the current time,
    // are fixed.
    Message message = new Message(id, new Date(), "", "", true, null, null);
    subscribeData(apiService.getMessageDetail(buildRequest(message)), new SuccessCallback<RespMessage>() {
      @Override
      public void onSuccess(@NotNull RespMessage data, @Nullable String message, @NotNull Date date) {
        messageView.showMessage(data.getMessage());
      }
    });
  }

  @Override
  public void deductScore(long id) {
    Message message = new Message(id, new Date(), "", "", true, null, null);
    // A successful read mark changes nothing on screen, while failures still reach the view
    // through the base handling.
    subscribeSuccess(apiService.setMessageRead(this.buildRequest(message)), new MessageReadSubscriber());
  }

  @Override
  public LMApplication getApplication() {
    return application;
  }

  @Override
  public LoadingView getView() {
    return messageView;
  }

  /**
   * Callback that ignores the success reply.
   */
  public static final class MessageReadSubscriber implements TimestampCallback {

    @Override
    public void onTimestamp(@Nullable String message, @NotNull Date date) {
    }
  }
}
