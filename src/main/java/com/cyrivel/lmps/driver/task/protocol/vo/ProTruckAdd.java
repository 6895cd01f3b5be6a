/*
 * Builds a request to add or update a truck: each constructor fills the inherited req.params with
 * a ProTruckAddReq, records ProTruckAddResp as the response type and stores its url argument as
 * the path. The two constructors differ only in whether t_sid is sent; the second leaves it null.
 * Certificates arrive as CertInfo items and are copied into TruckCertificate items before being
 * stored, and the reply's data carries a single t_sid string.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.CertInfo;
import com.cyrivel.lmps.driver.task.protocol.TruckCertificate;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆添加或者更新
 */
public class ProTruckAdd extends BaseProtocol {
    /**
     * Sends t_sid along with the truck fields; url is stored as the path unchanged, so the caller
     * picks the endpoint.
     */
    public ProTruckAdd(String t_sid, String t_front_plate, String t_type_code, String t_length_code, String t_oil_volume, String t_oil_type, String t_color_code, String t_img, List<CertInfo> truck_certificates, String url) {
        super();
        req.params = new ProTruckAddReq(t_sid, t_front_plate, t_type_code, t_length_code, t_oil_volume, t_oil_type, t_color_code, t_img, truck_certificates);
        respType = ProTruckAddResp.class;
        this.path = url;
    }

    /**
     * Same as the other constructor but without t_sid, which stays null in the request; the colour
     * code comes in here as color.
     */
    public ProTruckAdd(String t_front_plate, String t_type_code, String t_length_code, String t_oil_volume, String t_oil_type, String color, String t_img, List<CertInfo> truck_certificates, String url) {
        super();
        req.params = new ProTruckAddReq(t_front_plate, t_type_code, t_length_code, t_oil_volume, t_oil_type, color, t_img, truck_certificates);
        respType = ProTruckAddResp.class;
        this.path = url;
    }

    /**
     * Reply payload; t_sid holds the value returned by the server as a String.
     */
    public class Data {
        public String t_sid;
    }

    private class ProTruckAddReq {
        public String t_sid;
        public String t_front_plate;
        public String t_type_code;
        public String t_length_code;
        public String t_oil_volume;
        public String t_oil_type;
        public String t_color_code;
        public String t_img;
        /**
         * Starts empty, so an empty input list leaves an empty list here rather than null.
         */
        public List<TruckCertificate> truck_certificates = new ArrayList<TruckCertificate>();

        public ProTruckAddReq(String t_sid, String t_front_plate, String t_type_code, String t_length_code, String t_oil_volume, String t_oil_type, String t_color_code, String t_img, List<CertInfo> truck_certificates) {
            this.t_sid = t_sid;
            this.t_front_plate = t_front_plate;
            this.t_type_code = t_type_code;
            this.t_length_code = t_length_code;
            this.t_oil_volume = t_oil_volume;
            this.t_oil_type = t_oil_type;
            this.t_color_code = t_color_code;
            this.t_img = t_img;

            // Copies each CertInfo's my_code and my_img into a new TruckCertificate's tc_code and
            // tc_img, keeping input order; for example two CertInfo entries give two
            // TruckCertificate entries in the same order. A null list throws NullPointerException
            // at size().
            for (int i = 0; i < truck_certificates.size(); i++) {
                TruckCertificate ct = new TruckCertificate();
                ct.tc_code = truck_certificates.get(i).my_code;
                ct.tc_img = truck_certificates.get(i).my_img;
                this.truck_certificates.add(ct);
            }
        }

        public ProTruckAddReq(String t_front_plate, String t_type_code, String t_length_code, String t_oil_volume, String t_oil_type, String t_color_code, String t_img, List<CertInfo> truck_certificates) {
            this.t_front_plate = t_front_plate;
            this.t_type_code = t_type_code;
            this.t_length_code = t_length_code;
            this.t_oil_volume = t_oil_volume;
            this.t_oil_type = t_oil_type;
            this.t_color_code = t_color_code;
            this.t_img = t_img;

            // Same conversion as in the other constructor; only the missing t_sid differs.
            for (int i = 0; i < truck_certificates.size(); i++) {
                TruckCertificate ct = new TruckCertificate();
                ct.tc_code = truck_certificates.get(i).my_code;
                ct.tc_img = truck_certificates.get(i).my_img;
                this.truck_certificates.add(ct);
            }
        }
    }

    public class ProTruckAddResp extends BaseProtocol.BaseResponse {
        public Data data;
    }
}
