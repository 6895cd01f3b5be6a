/*
 * Requests the address, work time and phone used for certification from
 * HttpContants.PATH_MY_GET_ADDRESS; the caller supplies no input.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

/**
 * 获取认证信息地址
 */
public class ProGetAddress extends BaseProtocol {
    public ProGetAddress() {
        // params is still set, to an object with no fields, rather than left unset.
        req.params = new ProGetAddressReq();
        respType = ProGetAddressResp.class;
        path = HttpContants.PATH_MY_GET_ADDRESS;
    }

    private class ProGetAddressReq {
        public ProGetAddressReq() {
        }
    }

    public class ProGetAddressResp extends BaseResponse {
        public Data data;

    }

    public class Data {
        public AddressInfo address_info;
    }

    public class AddressInfo {
        public String address;
        public String work_time;
        public String phone;
    }
}
