/*
 * Base for the screen presenters: it owns the shared Retrofit service and routes every request
 * through subscribeFull. subscribeFull runs the call on an IO thread, delivers on the main thread
 * and sorts the BaseResponse into data, plain-success, failure or special-code callbacks. The thin
 * subscribe helpers fix which callbacks exist and whether a loading dialog is shown; when a
 * callback is absent, the view from getView() shows a fallback message instead. Subclasses must
 * override getApplication() and getView(), since both are used on every reply. Each subscription
 * is kept in disposables so dispose() cancels anything still pending.
 */
package app.presenter;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.bean.Config;
import com.cyrivel.lmps.driver.bean.PersonalConfig;
import com.cyrivel.lmps.driver.bean.request.BaseRequest;
import com.cyrivel.lmps.driver.bean.response.BaseResponse;
import com.squareup.moshi.JsonDataException;
import com.umeng.analytics.MobclickAgent;

import app.api.ClientHolder;
import app.api.DriverApiService;
import app.api.ServiceHolder;
import app.contract.LoadingView;
import app.links.JsonUtils;
import app.order.callback.CodeCallback;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;
import app.order.callback.TimestampCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

public class BasePresenter implements MessageView {

  /**
   * Points at the process-wide service in ServiceHolder and is set once in the constructor.
   */
  public DriverApiService apiService;
  public final LoadingView view;
  /**
   * Collects every subscription made by subscribeFull. After dispose() it is itself disposed, and
   * RxJava then disposes anything added later at once, so a presenter cannot be reused after
   * dispose().
   */
  public CompositeDisposable disposables;

  public BasePresenter(LMApplication mApplication, LoadingView mView) {
    view = mView;
    disposables = new CompositeDisposable();
    // the API service is created once and shared by all presenters
    if (ServiceHolder.apiService == null) {
      synchronized (ServiceHolder.class) {
        // Checked again under the lock so that two presenters built at the same moment on
        // different threads do not each build a service.
        if (ServiceHolder.apiService == null) {
          Retrofit.Builder builder = new Retrofit.Builder();
          builder.client(ClientHolder.getClient());
          builder.baseUrl(LMApplication.baseUrl);
          builder.addConverterFactory(MoshiConverterFactory.create(JsonUtils.moshi));
          builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
          ServiceHolder.apiService = builder.build().create(DriverApiService.class);
        }
      }
    }
    apiService = ServiceHolder.apiService;
  }

  /**
   * Entry point for every helper. Bit 0x20 of mask selects the zero default for delay; the code
   * callback argument is not forwarded, so subscribeFull always receives null for it from here.
   */
  public static void subscribeFull$default(BasePresenter presenter, Observable observable, SuccessCallback dataSubscriber,
      TimestampCallback successSubscriber, ErrorCallback failSubscriber, boolean showLoading, long delay,
      CodeCallback codeSubscriber, int mask, Object marker) {
    // Worked case: the helpers pass mask 96, and 96 & 0x20 is 32, which is non-zero, so the delay
    // becomes 0 and the request starts at once.
    presenter.subscribeFull(observable, dataSubscriber, successSubscriber, failSubscriber, showLoading,
        (mask & 0x20) != 0 ? 0L : delay, null);
  }

  @Override
  public void loadConfig(@NotNull final String tag) {
    // Fetches the app config behind a loading dialog and stores it on the application first. It
    // then passes the config and the caller's tag to onConfigLoaded; any failure text goes to
    // onTextResult.
    subscribeDataFailLoading(apiService.getAppConfig(buildRequest(new Object())), new SuccessCallback<Config>() {
      @Override
      public void onSuccess(@NotNull Config data, @Nullable String message, @NotNull Date timestamp) {
        getApplication().setConfig(data);
        getView().onConfigLoaded(data, tag);
      }
    }, new ErrorCallback() {
      @Override
      public void onError(@Nullable String errorMessage) {
        getView().onTextResult(errorMessage);
      }
    }, true);
  }

  /**
   * The wrappers below differ only in which callbacks they pass and in the loading flag. A data
   * callback makes a null payload count as a failure, whereas a TimestampCallback alone accepts
   * replies with or without data.
   */
  public final <V> void subscribeData(
      final Observable<BaseResponse<V>> observable,
      final SuccessCallback<? super V> dataSubscriber
  ) {
    subscribeFull$default(this, observable, dataSubscriber, null, null, false, 0, null, 96, null);
  }

  public final <V> void subscribeDataOrFail(
      final Observable<BaseResponse<V>> observable,
      final SuccessCallback<? super V> dataSubscriber,
      final ErrorCallback failSubscriber
  ) {
    subscribeFull$default(this, observable, dataSubscriber, null, failSubscriber, false, 0, null, 96, null);
  }

  public final <V> void subscribeDataFailLoading(
      final Observable<BaseResponse<V>> observable,
      final SuccessCallback<? super V> dataSubscriber,
      final ErrorCallback failSubscriber,
      final boolean showLoading
  ) {
    subscribeFull$default(this, observable, dataSubscriber, null, failSubscriber, showLoading, 0, null, 96, null);
  }

  public final <V> void subscribeDataLoading(
      final Observable<BaseResponse<V>> observable,
      final SuccessCallback<? super V> dataSubscriber,
      final boolean showLoading
  ) {
    subscribeFull$default(this, observable, dataSubscriber, null, null, showLoading, 0, null, 96, null);
  }

  public final <V> void subscribeSuccess(
      final Observable<BaseResponse<V>> observable,
      final TimestampCallback successSubscriber
  ) {
    subscribeFull$default(this, observable, null, successSubscriber, null, false, 0, null, 96, null);
  }

  public final <V> void subscribeSuccessLoading(
      final Observable<BaseResponse<V>> observable,
      final TimestampCallback successSubscriber,
      final boolean showLoading
  ) {
    subscribeFull$default(this, observable, null, successSubscriber, null, showLoading, 0, null, 96, null);
  }

  public final <V> void subscribeSuccessFail(
      final Observable<BaseResponse<V>> observable,
      final TimestampCallback successSubscriber,
      final ErrorCallback failSubscriber,
      final boolean showLoading
  ) {
    subscribeFull$default(this, observable, null, successSubscriber, failSubscriber, showLoading, 0, null, 96, null);
  }

  /**
   * @param codeSubscriber code处理方法
   */
  public final <V> void subscribeFull(
      final Observable<BaseResponse<V>> observable,
      final SuccessCallback<? super V> dataSubscriber,
      final TimestampCallback successSubscriber,
      final ErrorCallback failSubscriber,
      final boolean showLoading,
      long delay,
      final CodeCallback codeSubscriber
  ) {
    // The dialog is opened before subscribing and closed in both the result and the error
    // consumer. It stays open only if the call is disposed first or completes without emitting.
    if (showLoading) {
      final LoadingView view = getView();
      view.showLoadingDialog();
    }
    // delay is in milliseconds. The request runs on the IO scheduler, and every callback below
    // runs on the Android main thread, so they can touch the view directly.
    final Disposable disposable = observable
        .delay(delay, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<BaseResponse<V>>() {
          @Override
          public void accept(final BaseResponse<V> response) {
            if (showLoading) {
              final LoadingView view = getView();
              view.dismissLoadingDialog();
            }
            if (response != null) {
              if (response.isSuccessful()) {
                // Successful reply with a payload: the data callback wins if present, and the
                // timestamp falls back to the current time when the server sends none.
                if (response.getData() != null) {
                  if (dataSubscriber != null) {
                    final SuccessCallback callback = dataSubscriber;
                    callback.onSuccess(response.getData(), response.getMsg(), response.getTimestamp() != null ? response.getTimestamp() : new Date());
                  } else if (successSubscriber != null) {
                    final TimestampCallback callback = successSubscriber;
                    callback.onTimestamp(response.getMsg(), response.getTimestamp() != null ? response.getTimestamp() : new Date());
                  }
                } else {
                  // Successful reply without a payload: a caller that asked for data treats this
                  // as a no-data failure, while a success-only caller is told it succeeded.
                  if (dataSubscriber != null) {
                    if (failSubscriber != null) {
                      failSubscriber.onError(getApplication().getString(R.string.result_no_data));
                    } else {
                      final LoadingView view = getView();
                      view.showMessageRes(R.string.result_no_data);
                    }
                  } else if (successSubscriber != null) {
                    final TimestampCallback callback = successSubscriber;
                    callback.onTimestamp(response.getMsg(), response.getTimestamp() != null ? response.getTimestamp() : new Date());
                  }
                }
              } else {
                // Rejected replies are checked in this order: invalid token, post message,
                // new-user pay, then anything else.
                if (response.isTokenInvalid()) {
                  if (failSubscriber != null) {
                    failSubscriber.onError(response.getMsg());
                  } else {
                    final LoadingView view = getView();
                    view.showMessage(response.getMsg(), R.string.account_login_in_other_place);
                  }
                  // Logout happens whether or not a fail callback was given, after the message has
                  // been routed.
                  getApplication().logout();
                } else if (response.isPostMessage()) {
                  if (failSubscriber != null) {
                    // The fail callback gets an empty text here, and the warm prompt with the
                    // server message is shown in every case.
                    failSubscriber.onError("");
                  }
                  final LoadingView view = getView();
                  view.showWarmPrompt(response.getMsg());
                } else if (response.isNewUserPay()) {
                  // Only this branch uses the code callback, and the fail callback is not told.
                  // With no code callback, the message is shown as a toast.
                  if (codeSubscriber != null) {
                    final CodeCallback callback = codeSubscriber;
                    callback.onCode(response.getMsg(), response.getCode());
                  } else {
                    final LoadingView view = getView();
                    view.showToast(response.getMsg());
                  }
                } else {
                  if (failSubscriber != null) {
                    failSubscriber.onError(response.getMsg());
                  } else {
                    final LoadingView view = getView();
                    view.showMessage(response.getMsg(), R.string.unknown_error);
                  }
                }
              }
            } else {
              // A null reply is reported as a parse failure.
              if (failSubscriber != null) {
                failSubscriber.onError(getApplication().getString(R.string.result_parse_fail));
              } else {
                final LoadingView view = getView();
                view.showMessageRes(R.string.result_parse_fail);
              }
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(final Throwable e) {
            // Transport and conversion errors land here. getErrorMessage turns the throwable into
            // user text, and the fail callback, when present, replaces the toast.
            if (showLoading) {
              final LoadingView view = getView();
              view.dismissLoadingDialog();
            }
            if (failSubscriber != null) {
              failSubscriber.onError(getErrorMessage(e));
            } else {
              final LoadingView view = getView();
              view.showToast(getErrorMessage(e));
            }
          }
        });
    // Registered so that dispose() can cancel the request, after which neither consumer runs.
    disposables.add(disposable);
  }

  public final <V> BaseRequest<V> buildRequest(V reqParam) {
    // Wraps the parameter in the application's request envelope, so it depends on getApplication()
    // being overridden.
    return getApplication().buildRequest(reqParam);
  }

  /**
   * Both this and getView() throw in the base class, so a subclass that does not override them
   * fails on the first reply or on buildRequest.
   */
  public LMApplication getApplication() {
    throw new NullPointerException();
  }

  public LoadingView getView() {
    throw new NullPointerException();
  }

  @Override
  public void dispose() {
    // Cancels all pending requests of this presenter.
    disposables.dispose();
  }

  /**
   * 生产环境的Error信息处理
   */
  public final String getErrorMessage(Throwable throwable) {
    if (!"product".equals("product")) {
      String message = throwable.getMessage();
      if (message == null) message = "error";
      return message;
    } else {
      // Maps the throwable to a user text. HTTP, socket, TLS handshake and connect failures become
      // the network error text, a timeout becomes the timeout text, and an unknown host becomes
      // the server-connect text; none of these are reported.
      int errorMsgResId;
      // Set to false for network conditions, so only the other failures are reported through
      // MobclickAgent.
      boolean queryBugly = true;
      if (throwable instanceof HttpException
          || throwable instanceof SocketException
          || throwable instanceof SSLHandshakeException
          || throwable instanceof ConnectException) {
        errorMsgResId = R.string.network_error;
        queryBugly = false;
      } else if (throwable instanceof SocketTimeoutException) {
        errorMsgResId = R.string.connect_timeout;
        queryBugly = false;
      } else if (throwable instanceof UnknownHostException) {
        errorMsgResId = R.string.connect_server_error;
        queryBugly = false;
      } else if (throwable instanceof JsonDataException) {
        errorMsgResId = R.string.result_parse_fail;
      } else {
        // Any other throwable with a message is reported and its own message is returned as is;
        // for example, an IllegalStateException("x") returns "x". Only a throwable without a
        // message falls to the unknown-error text, which is then reported too.
        String message = throwable.getMessage();
        if (message != null) {
          MobclickAgent.reportError(getApplication(), throwable);
          return message;
        }
        errorMsgResId = R.string.unknown_error;
      }
      //友盟上报
      if (queryBugly) {
        MobclickAgent.reportError(getApplication(), throwable);
      }
      return getApplication().getString(errorMsgResId);
    }
  }

  @Override
  public void showError(@NotNull final String tag) {
    // Fetches the personal config only for a logged-in user. The config is stored on the
    // application before the view gets it along with the tag; otherwise the view shows the
    // please-login text.
    if (getApplication().isLoggedIn()) {
      subscribeDataFailLoading(apiService.getPersonalConfig(buildRequest(new Object())), new SuccessCallback<PersonalConfig>() {
        @Override
        public void onSuccess(@NotNull PersonalConfig data, @Nullable String message, @NotNull Date timestamp) {
          getApplication().setPersonalConfig(data);
          getView().onPersonalConfigLoaded(data, tag);
        }
      }, new ErrorCallback() {
        @Override
        public void onError(@Nullable String errorMessage) {
          getView().onTextResult(errorMessage);
        }
      }, true);
    } else {
      getView().showMessageRes(R.string.please_login_first);
    }
  }
}
