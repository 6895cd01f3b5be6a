/*
 * Submits the cancellation of a plan identified by dp_sid to HttpContants.PATH_CANCLE_PLAN. It
 * sends a reason code and name, a free-text description and a list of image paths. The reply holds
 * a status int.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

import java.util.ArrayList;

public class ProCancelPlan extends BaseProtocol {
    /**
     * The arguments are forwarded in the same order into ProCancelPlanReq. imgs is stored as the
     * same list object, not copied.
     */
    public ProCancelPlan(int dp_sid,String ict_code, String ict_name,String discription, ArrayList<ProCancelPlan.ImagePath> imgs) {
        req.params = new ProCancelPlanReq(dp_sid,ict_code,ict_name,discription,imgs);
        respType = ProCancelPlanResp.class;
        path = HttpContants.PATH_CANCLE_PLAN;
    }

    /*请求*/
    private static class ProCancelPlanReq {
        private int dp_sid;
        private String ict_code;
        private String ict_name;
        private String discription;
        private ArrayList<ProCancelPlan.ImagePath> imgs;
        public ProCancelPlanReq(int dp_sid,String ict_code, String ict_name,String discription, ArrayList<ProCancelPlan.ImagePath> imgs){
            this.dp_sid = dp_sid;
            this.ict_code = ict_code;
            this.ict_name = ict_name;
            this.discription = discription;
            this.imgs = imgs;
        }

    }

    /**
     * ImagePath is static and public, so callers can create entries, fill img_path and pass the
     * list in.
     */
    public static class ImagePath {
        public String img_path;

    }

    /*响应*/
    public class ProCancelPlanResp extends BaseProtocol.BaseResponse{
        public Data data;
    }

    public class Data{
        public int status;
    }
}
