/*
 * Fetches the app-wide configuration in one call. The constructor sets only the response type and
 * HttpContants.PATH_ALL_CONFIG and assigns no request params. The reply's Data bundles lookup
 * tables (truck types, lengths with their load options, complaint types, banks, truck colours),
 * certificate lists for trucks and drivers, per-platform update notices, display strings, an image
 * host and start-page settings.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.Driver;
import com.cyrivel.lmps.driver.task.protocol.Truck;

import java.util.ArrayList;

public class ProAllConfig extends BaseProtocol {
    public ProAllConfig(){
        respType = ProAllConfigResp.class;
        path = HttpContants.PATH_ALL_CONFIG;
    }

    /*响应*/
    public class ProAllConfigResp extends BaseResponse{
        public Data data;
    }

    public class Data{
        /**
         * The list fields start as empty lists, so they are non-null until replaced.
         * certificates_type and the update, display, host and start-page objects start as null.
         */
        public ArrayList<TruckType> truck_type = new ArrayList<>();
        public ArrayList<TruckLength> truck_length = new ArrayList<>();
        public CertificatesType certificates_type;
        public ArrayList<ComplainType> complain_type = new ArrayList<>();
        public ArrayList<BankList> bank_list = new ArrayList<>();
        public ArrayList<TruckColor> truck_color = new ArrayList<>();
        public AndriodUpdata android_updata;
        public IosUpdata ios_updata;
        public DisplayValue display_value;
        public Host host;
        public StartPage start_page;
    }

    public class StartPage {
        public String url;
        public String location;
        public int is_show;
        public int is_link;
    }

    public class Host {
        public String img;
    }

    public  class IosUpdata {
        public String versions;
        public String download;
        public int     is_force;
        public String message;
    }
    /**
     * versions is an int here but a String in IosUpdata, so the two platforms' version values have
     * different types.
     */
    public  class AndriodUpdata {
        public int versions;
        public String download;
        public int     is_force;
        public String message;
    }

    public  class AuditAddress {
        public String address;
        public String phone;
    }

    public class CertificatesType{
        public ArrayList<Truck> truck = new ArrayList<>();
        public ArrayList<Driver> driver = new ArrayList<>();
    }

    public class TruckType{
        public int tt_code;
        public String tt_name;
    }

    /**
     * Each truck length carries its own list of load options, so the available loads hang off a
     * chosen length.
     */
    public class TruckLength{
        public String tl_length;
        public ArrayList<TlLoad> load = new ArrayList<>();
    }

    public class ComplainType{
        public String ict_code;
        public String ict_name;
        public String ict_type;
        public boolean isSelect;
    }

    public class BankList{
        public String bt_identity;
        public String bt_name;
    }

    public class TlLoad{
        public int tl_code;
        public String tl_load;
    }

    public class TruckColor{
        public String tc_code;
        public String tc_name;
        public String tc_color;
    }
    /**
     * Every value in DisplayValue is a String, including the day counts, rebate points and
     * hotline.
     */
    public class DisplayValue{
        public String invite_rebate_point;
        public String gc_rebate_point;
        public String etc_loss_day;
        public String gc_loss_day;
        public String invite_valid_day;
        public String service_hotline;
    }
}
