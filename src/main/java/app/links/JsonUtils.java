/*
 * Wraps one shared Moshi instance that converts between JSON and objects. The static block
 * registers a null-safe RFC 3339 Date adapter and the adapters exposed by several bean companions.
 * Every conversion method goes through that instance. All four methods swallow exceptions and
 * return null, so for the parsers a null result covers both missing JSON and malformed JSON.
 */
package app.links;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter;

import com.cyrivel.lmps.driver.bean.Bank;
import com.cyrivel.lmps.driver.bean.GoodsDeliverySite;
import com.cyrivel.lmps.driver.bean.Message;
import com.cyrivel.lmps.driver.bean.TruckCertificate;
import com.cyrivel.lmps.driver.bean.UserCertificate;

import java.lang.reflect.Type;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class JsonUtils {
    public static final JsonUtils INSTANCE = null;
    public static final Moshi moshi;

    static {
        Moshi.Builder moshiBuilder = new Moshi.Builder();
        // nullSafe lets a JSON null map to a null Date, and back, instead of failing.
        JsonAdapter<Date> dateAdapter = new Rfc3339DateJsonAdapter().nullSafe();
        if (dateAdapter == null) {
            throw new IllegalArgumentException("jsonAdapter == null");
        }
        moshiBuilder.add(Date.class, dateAdapter);
        moshiBuilder.add(Bank.Companion.getBANK_ADAPTER());
        moshiBuilder.add(Message.Companion.getMESSAGE_ADAPTER());
        moshiBuilder.add(GoodsDeliverySite.Companion.getSITE_ADAPTER());
        moshiBuilder.add(UserCertificate.Companion.getUSERCERTIFICATE_ADAPTER());
        moshiBuilder.add(TruckCertificate.Companion.getTRUCKCERTIFICATE_ADAPTER());
        moshi = moshiBuilder.build();
    }

    /**
     * Takes a Class and suits non-generic types. For example, passing the Bank class with its JSON
     * yields a Bank, or null when json is null or cannot be parsed.
     */
    public static final <T> T fromJson2(Class<T> type, String json) {
        Intrinsics.checkNotNullParameter(type, "type");
        T result = null;
        try {
            result = null;
            if (json != null) {
                result = moshi.adapter(type).fromJson(json);
            }
        } catch (Exception e) {
            // 解析失败时返回null
        }
        return result;
    }

    /**
     * Takes a reflective Type, so generic shapes such as parameterized lists can be parsed. The
     * result is cast to T without a check.
     */
    public static final <T> T fromJsonType(Type type, String json) {
        Intrinsics.checkNotNullParameter(type, "type");
        T result = null;
        try {
            result = null;
            if (json != null) {
                result = moshi.<T>adapter(type).fromJson(json);
            }
        } catch (Exception e) {
            // 解析失败时返回null
        }
        return result;
    }

    public static final <T> String toJson2(Class<T> type, T object) {
        Intrinsics.checkNotNullParameter(type, "type");
        String result = null;
        try {
            result = moshi.adapter(type).toJson(object);
        } catch (Exception e) {
            // 序列化失败时返回null
        }
        return result;
    }

    public static final <T> String toJsonType(Type type, T object) {
        Intrinsics.checkNotNullParameter(type, "type");
        String result = null;
        try {
            result = moshi.adapter(type).toJson(object);
        } catch (Exception e) {
            // 序列化失败时返回null
        }
        return result;
    }

}
