/*
 * Maps EvaluationActionView events onto logistics requests: submitting an evaluation, loading a
 * company's details, and unfavoriting or favoriting a company by id. Each reply goes to one
 * LogisticsDetailView method. There are no fail callbacks, so the base class shows failures on the
 * view itself.
 */
package app.presenter;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.Evaluation;
import com.cyrivel.lmps.driver.bean.LogisticsCompany;
import com.cyrivel.lmps.driver.bean.LogisticsCompanyInfo;

import app.contract.EvaluationActionView;
import app.contract.LoadingView;
import app.contract.LogisticsDetailView;
import app.order.callback.SuccessCallback;
import app.order.callback.TimestampCallback;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LogisticsPresenter extends BasePresenter implements EvaluationActionView {

  public final LMApplication application;
  public final LogisticsDetailView logisticsView;

  public LogisticsPresenter(LMApplication application, LogisticsDetailView view) {
    super(application, view);
    this.application = application;
    this.logisticsView = view;
  }

  @Override
  public void showEvaluation(Evaluation evaluation) {
    // Builds the request through the application directly, which is the same object
    // getApplication() returns. On success the server message goes to showLogisticsError.
    subscribeSuccess(apiService.evaluateDeliveryOrder(application.buildRequest(evaluation)), new TimestampCallback() {
      @Override
      public void onTimestamp(@Nullable String message, @NotNull Date date) {
        logisticsView.showLogisticsError(message);
      }
    });
  }

  @Override
  public void deleteEvaluation(long id) {
    // Only the id comes from the caller; the remaining constructor arguments are fixed values.
    LogisticsCompany param = new LogisticsCompany(id, "", null, null, false);
    // No loading dialog; a reply without data shows the no-data message instead of calling
    // showLogisticsInfo.
    subscribeData(apiService.getLogisticsCompanyInfo(buildRequest(param)), new SuccessCallback<LogisticsCompanyInfo>() {
      @Override
      public void onSuccess(@NotNull LogisticsCompanyInfo data, @Nullable String message, @NotNull Date date) {
        logisticsView.showLogisticsInfo(data);
      }
    });
  }

  @Override
  public void confirmEvaluation(long id) {
    LogisticsCompany param = new LogisticsCompany(id, "", null, null, false);
    // Unfavorites the company behind a loading dialog and calls hideLogisticsLoading once the call
    // succeeds.
    subscribeSuccessLoading(apiService.unfavoriteLogisticsCompany(buildRequest(param)), new TimestampCallback() {
      @Override
      public void onTimestamp(@Nullable String message, @NotNull Date date) {
        logisticsView.hideLogisticsLoading();
      }
    }, true);
  }

  @Override
  public void cancelEvaluation(long id) {
    LogisticsCompany param = new LogisticsCompany(id, "", null, null, false);
    // Works like the call above, but calls favoriteLogisticsCompany and ends in showLogisticsEmpty
    // on success.
    subscribeSuccessLoading(apiService.favoriteLogisticsCompany(buildRequest(param)), new TimestampCallback() {
      @Override
      public void onTimestamp(@Nullable String message, @NotNull Date date) {
        logisticsView.showLogisticsEmpty();
      }
    }, true);
  }

  @Override
  public LMApplication getApplication() {
    return application;
  }

  @Override
  public LoadingView getView() {
    return logisticsView;
  }
}
