/*
 * Flattens delivery records into one ordered list of stops, each record holding an optional load
 * half and an optional unload half. Every load entry comes first, in input order, added by
 * reference and marked isLoad = true. Then every unload entry follows, copied field by field into
 * a new object of the load type. Three variants cover the plan, cushy-plan and cancel-order types.
 * The cushy-plan variant also adds each load's goods count, delegated fee and proof count onto its
 * container.
 */
package com.cyrivel.lmps.driver.util;

import com.cyrivel.lmps.driver.task.protocol.vo.ProCancleOrder;
import com.cyrivel.lmps.driver.task.protocol.vo.ProCushyPlan;
import com.cyrivel.lmps.driver.task.protocol.vo.ProGetMyPlan;

import java.util.ArrayList;

public class DeliveryUtil {
    /**
     * type 2 keeps only load stops, type 3 only unload stops, and any other value keeps both.
     * Example: two records with both halves and type 1 gives [L1, L2, U1, U2]. Null or empty input
     * gives an empty list.
     */
    public static ArrayList<ProGetMyPlan.LoadInfo> changeDelivery(ArrayList<ProGetMyPlan.DeliveryInfo> deliveryInfos, int type) {
        ArrayList<ProGetMyPlan.LoadInfo> dList = new ArrayList<>();
        if (deliveryInfos != null && !deliveryInfos.isEmpty()) {
            final int size = deliveryInfos.size();
            ProGetMyPlan.LoadInfo loadInfo;
            ProGetMyPlan.UnloadInfo unloadInfo;
            if (type != 3) {
                for (int i = 0; i < size; i++) {
                    loadInfo = deliveryInfos.get(i).load_info;
                    if (loadInfo != null) {
                        // Changes the caller's LoadInfo in place, since the same object goes into
                        // the result.
                        loadInfo.isLoad = true;
                        dList.add(loadInfo);
                    }
                }
            }
            if (type != 2) {
                for (int i = 0; i < size; i++) {
                    unloadInfo = deliveryInfos.get(i).unload_info;
                    if (unloadInfo != null) {
                        // The unload fields fill a new LoadInfo, with empty strings in the two
                        // slots after di_status and false in the flag slot before the status name.
                        dList.add(new ProGetMyPlan.LoadInfo(unloadInfo.di_sid, unloadInfo.dp_sid, unloadInfo.di_status, "", "", unloadInfo.di_title_name, unloadInfo.di_unload_contact_name, unloadInfo.di_unload_mobile_phone, unloadInfo.di_unload_fixed_phone, unloadInfo.di_unload_prov_code, unloadInfo.di_unload_prov_name, unloadInfo.di_unload_city_code, unloadInfo.di_unload_city_name, unloadInfo.di_unload_district_code, unloadInfo.di_unload_district_name, unloadInfo.di_unload_street_code, unloadInfo.di_unload_street_name, unloadInfo.di_unload_address, unloadInfo.di_unload_bd_lng, unloadInfo.di_unload_bd_lat, unloadInfo.di_unload_start_time, unloadInfo.di_unload_end_time, unloadInfo.di_unload_time, false, unloadInfo.di_load_status_name));
                    }
                }
            }
        }
        return dList;
    }

    public static ArrayList<ProCushyPlan.CLoadInfo> changeCDelivery(ProCushyPlan.CDelivery deliveryInfos) {
        ArrayList<ProCushyPlan.CLoadInfo> cList = new ArrayList<>();
        if (deliveryInfos != null && deliveryInfos.delivery_info != null) {
            final int size = deliveryInfos.delivery_info.size();
            ProCushyPlan.CLoadInfo loadInfo;
            ProCushyPlan.CUnloadInfo unloadInfo;
            for (int i = 0; i < size; i++) {
                loadInfo = deliveryInfos.delivery_info.get(i).load_info;
                if (loadInfo != null) {
                    // Adds to whatever the container already holds, without resetting it first.
                    // Example: loads of 3 and 5 goods on a zero total give 8, and calling again on
                    // the same object gives 16. Unload amounts are copied into entries but not
                    // summed.
                    deliveryInfos.di_g_number += loadInfo.di_g_number;
                    deliveryInfos.di_delegated_fee += loadInfo.di_delegated_fee;
                    deliveryInfos.di_proof_count += loadInfo.di_proof_count;
                    loadInfo.isLoad = true;
                    cList.add(loadInfo);
                }
            }

            for (int i = 0; i < size; i++) {
                unloadInfo = deliveryInfos.delivery_info.get(i).unload_info;
                if (unloadInfo != null) {
                    // Three empty strings follow dp_sid, and the unload's goods count, proof count
                    // and delegated fee are carried into the new entry.
                    cList.add(new ProCushyPlan.CLoadInfo(unloadInfo.di_sid, unloadInfo.dp_sid, "", "", "", unloadInfo.di_g_number, unloadInfo.di_title_name, unloadInfo.di_unload_contact_name, unloadInfo.di_unload_mobile_phone, unloadInfo.di_unload_fixed_phone, unloadInfo.di_unload_prov_code, unloadInfo.di_unload_prov_name, unloadInfo.di_unload_city_code, unloadInfo.di_unload_city_name, unloadInfo.di_unload_district_code, unloadInfo.di_unload_district_name, unloadInfo.di_unload_street_code, unloadInfo.di_unload_street_name, unloadInfo.di_unload_address, unloadInfo.di_unload_bd_lng, unloadInfo.di_unload_bd_lat, unloadInfo.di_unload_start_time, unloadInfo.di_unload_end_time, unloadInfo.di_unload_time, unloadInfo.di_proof_count, unloadInfo.di_delegated_fee, "", false));
                }
            }
        }
        return cList;
    }

    /**
     * Same ordering as changeCDelivery, but no totals are accumulated onto the container.
     */
    public static ArrayList<ProCancleOrder.CanCleLoadInfo> changeCanCleDelivery(ProCancleOrder.CanCleDelivery deliveryInfos) {
        ArrayList<ProCancleOrder.CanCleLoadInfo> cList = new ArrayList<>();
        if (deliveryInfos != null && deliveryInfos.delivery_info != null) {
            final int size = deliveryInfos.delivery_info.size();
            ProCancleOrder.CanCleLoadInfo loadInfo;
            ProCancleOrder.CanCleUnloadInfo unloadInfo;
            for (int i = 0; i < size; i++) {
                loadInfo = deliveryInfos.delivery_info.get(i).load_info;
                if (loadInfo != null) {
                    loadInfo.isLoad = true;
                    cList.add(loadInfo);
                }
            }

            for (int i = 0; i < size; i++) {
                unloadInfo = deliveryInfos.delivery_info.get(i).unload_info;
                if (unloadInfo != null) {
                    // The unload fields fill a new CanCleLoadInfo, with three empty strings after
                    // dp_sid and false in the last slot.
                    cList.add(new ProCancleOrder.CanCleLoadInfo(unloadInfo.di_sid, unloadInfo.dp_sid, "", "", "", unloadInfo.di_title_name, unloadInfo.di_unload_contact_name, unloadInfo.di_unload_mobile_phone, unloadInfo.di_unload_fixed_phone, unloadInfo.di_unload_prov_code, unloadInfo.di_unload_prov_name, unloadInfo.di_unload_city_code, unloadInfo.di_unload_city_name, unloadInfo.di_unload_district_code, unloadInfo.di_unload_district_name, unloadInfo.di_unload_street_code, unloadInfo.di_unload_street_name, unloadInfo.di_unload_address, unloadInfo.di_unload_bd_lng, unloadInfo.di_unload_bd_lat, unloadInfo.di_unload_start_time, unloadInfo.di_unload_end_time, unloadInfo.di_unload_time, false));
                }
            }
        }
        return cList;
    }
}
