/*
 * Turns an integer amount into a request for the team money-order path. The reply's data nests an
 * info object whose only field is a uuid string.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

/**
 * 生成充值订单
 */
public class ProMyMoneyOrder extends BaseProtocol {
    /**
     * amount is an int, unlike the string amount of the income submission, so no fractional value
     * can be expressed here.
     */
    public ProMyMoneyOrder(int amount) {
        req.params = new ProMyMoneyOrderReq(amount);
        respType = ProMyMoneyOrderResp.class;
        path = HttpContants.PATH_TEAM_MONEY_ORDER;
    }
    public class ProMyMoneyOrderResp extends BaseResponse {
        public Data data;
    }
    public class Data{
        public MnboInfo mnbo_info;
    }
    public class MnboInfo{
        public String mnbo_uuid;
    }


    private class ProMyMoneyOrderReq {
        public ProMyMoneyOrderReq(int amount) {
            this.amount = amount;
        }
        public int amount;
    }
}
