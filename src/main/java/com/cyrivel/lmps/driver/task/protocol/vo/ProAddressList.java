/*
 * Requests area information under a given code. The constructor puts the code into the params,
 * names ProAddressListResp as the response type and targets HttpContants.PATH_ADDRESS_INFO. The
 * reply's data holds a list of AreaInfo entries.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.AreaInfo;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

import java.util.List;

public class ProAddressList extends BaseProtocol {

    /**
     * The code is stored exactly as passed; a null or empty code is not checked here.
     */
    public ProAddressList(String code) {
        req.params = new ProAddressListReq(code);
        respType = ProAddressListResp.class;
        path = HttpContants.PATH_ADDRESS_INFO;
    }

    /*请求*/
    private class ProAddressListReq {
        public String code;
        public ProAddressListReq(String code){
            this.code = code;
        }
    }
    /*响应*/
    public class ProAddressListResp extends BaseProtocol.BaseResponse{
        public Data data;
    }

    public class Data {
        public List<AreaInfo> areas;
    }
}
