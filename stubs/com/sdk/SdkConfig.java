// Stand-in for the host SDK's config, which no registry serves: one JSON config that the host
// loads, with the app id, settings, ad placements and payments.
package com.sdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SdkConfig {

    public static class AdEntity {
        public List<PlacementEntity> ads = new ArrayList<>();

        public static class PlacementEntity {
            public String placeId;
        }
    }

    public static class PaymentEntity {
        public static class FeeEntity {
            public String productId;
            public String title;
            public float rmb;
            public int feeValue;
            public String currency;
        }
    }

    private static SdkConfig instance;

    private final JSONObject data;
    public final String appId;
    public final Map<String, AdEntity> fulls;
    public final Map<String, AdEntity> videos;
    public final Map<String, AdEntity> banners;

    private SdkConfig(JSONObject data) throws JSONException {
        this.data = data;
        appId = data.optString("appId");
        fulls = adEntities(data.optJSONObject("fulls"));
        videos = adEntities(data.optJSONObject("videos"));
        banners = adEntities(data.optJSONObject("banners"));
    }

    /** Called by the host once it has read the config. */
    public static SdkConfig load(JSONObject data) throws JSONException {
        instance = new SdkConfig(data);
        return instance;
    }

    public static SdkConfig config() {
        return instance;
    }

    private static Map<String, AdEntity> adEntities(JSONObject json) throws JSONException {
        Map<String, AdEntity> map = new LinkedHashMap<>();
        if (json == null) {
            return map;
        }
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            AdEntity entity = new AdEntity();
            JSONArray ads = json.getJSONObject(key).optJSONArray("ads");
            for (int i = 0; ads != null && i < ads.length(); i++) {
                AdEntity.PlacementEntity placement = new AdEntity.PlacementEntity();
                placement.placeId = ads.getJSONObject(i).optString("placeId", null);
                entity.ads.add(placement);
            }
            map.put(key, entity);
        }
        return map;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return data.optBoolean(key, defaultValue);
    }

    public JSONObject getData() {
        return data;
    }

    public JSONObject getPaymentDatas() {
        return data.optJSONObject("payments");
    }

    public JSONObject getPaymentData(String id) {
        JSONObject payments = getPaymentDatas();
        return payments == null ? null : payments.optJSONObject(id);
    }

    /** The fee of payment id, or null where the config has no such payment. */
    public PaymentEntity.FeeEntity getPaymentEntry(String id) {
        JSONObject payment = getPaymentData(id);
        if (payment == null) {
            return null;
        }
        PaymentEntity.FeeEntity fee = new PaymentEntity.FeeEntity();
        fee.productId = id;
        fee.title = payment.optString("title");
        fee.rmb = (float) payment.optDouble("rmb", 0);
        fee.feeValue = payment.optInt("feeValue");
        fee.currency = payment.optString("currency", "CNY");
        return fee;
    }
}
