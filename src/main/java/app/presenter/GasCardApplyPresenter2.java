/*
 * Presenter for applying for a gas card. It loads the areas that can be applied in, loads the card
 * types for one area, and submits the application, handing each result to the GasCardApplyView.
 * Every method wraps its request body with the application's buildRequest, passes the resulting
 * apiService call to an inherited subscribe helper, and reacts in an anonymous callback. The only
 * state is the two final fields, so the methods can be called in any order.
 */
package app.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.contract.ApplyGasCardActionView;
import app.contract.GasCardApplyView;
import app.contract.LoadingView;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;
import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.ApplyGasCardExpressInfo;
import com.cyrivel.lmps.driver.bean.AuthInfo;
import com.cyrivel.lmps.driver.bean.GasCardApplyArea;
import com.cyrivel.lmps.driver.bean.request.ReqApplyGasCard;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;
import com.cyrivel.lmps.driver.bean.response.RespApplyGasCard;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class GasCardApplyPresenter2 extends BasePresenter implements ApplyGasCardActionView {

    /**
     * Kept here as well as in the base class so getApplication can return it.
     */
    public final LMApplication application;
    /**
     * Typed as GasCardApplyView for the result calls; getView hands the same object to the base
     * class as a LoadingView.
     */
    public final GasCardApplyView view;

    public GasCardApplyPresenter2(@NonNull LMApplication application, @NonNull GasCardApplyView view) {
        super(application, view);
        this.application = application;
        this.view = view;
    }

    @Override
    public void setApplyEnabled(final boolean enabled) {
        // The area query takes no parameters, so a bare Object is sent as the body.
        Object request = new Object();
        // The enabled flag is used twice: as the last argument to subscribeDataLoading and,
        // unchanged, in showApplyAreas.
        subscribeDataLoading(apiService.getGasCardApplyArea(getApplication().buildRequest(request)),
                new SuccessCallback<BaseListResponse<GasCardApplyArea>>() {
                    @Override
                    public void onSuccess(@NonNull BaseListResponse<GasCardApplyArea> data, @NonNull String message, @NonNull Date timestamp) {
                        List<GasCardApplyArea> list = data.getList();
                        // A missing list becomes an empty one, so the view never receives null.
                        if (list == null) list = new ArrayList<>();
                        view.showApplyAreas(list, enabled);
                    }
                }, enabled);
    }

    @Override
    public void submitApply(@NonNull String areaCode, @NonNull String gasCardType, @Nullable String groupUUID,
                            @NonNull AuthInfo applyGasCardInfo, @NonNull ApplyGasCardExpressInfo expressInfo) {
        // The request starts from the AuthInfo, then gets the area, card type, express info and
        // group; a null groupUUID is set as is.
        ReqApplyGasCard reqApplyGasCard = new ReqApplyGasCard(applyGasCardInfo);
        reqApplyGasCard.setAreaCode(areaCode);
        reqApplyGasCard.setGasCardType(gasCardType);
        reqApplyGasCard.setExpressInfo(expressInfo);
        reqApplyGasCard.setGroupUUID(groupUUID);
        // Unlike setApplyEnabled, this always passes true as the last argument.
        subscribeDataLoading(apiService.applyGasCard(application.buildRequest(reqApplyGasCard)),
                new SuccessCallback<RespApplyGasCard>() {
                    @Override
                    public void onSuccess(@NonNull RespApplyGasCard data, @NonNull String message, @NonNull Date timestamp) {
                        view.showApplyPayInfo(data.getApplyGasCardPayInfo());
                    }
                }, true);
    }

    @Override
    public void showApplyError(@NonNull String areaCode) {
        // Only the area code matters for the type query; the other four fields are empty strings.
        GasCardApplyArea area = new GasCardApplyArea(areaCode, "", "", "", "");
        // On failure the possibly null message goes to the view's showApplyError.
        subscribeDataOrFail(apiService.getApplyableGasCardType(getApplication().buildRequest(area)),
                new SuccessCallback<BaseListResponse>() {
                    @Override
                    public void onSuccess(@NonNull BaseListResponse data, @NonNull String message, @NonNull Date timestamp) {
                        List gasCardTypes = data.getList();
                        if (gasCardTypes == null) gasCardTypes = new ArrayList<>();
                        view.showGasCardTypes(gasCardTypes);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(@Nullable String message) {
                        view.showApplyError(message);
                    }
                });
    }

    @Override
    public LMApplication getApplication() {
        return application;
    }

    @Override
    public LoadingView getView() {
        return view;
    }
}
