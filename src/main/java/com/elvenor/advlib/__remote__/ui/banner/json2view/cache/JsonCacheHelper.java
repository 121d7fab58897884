package com.elvenor.advlib.__remote__.ui.banner.json2view.cache;

import android.text.TextUtils;

import com.elvenor.advlib.__remote__.core.proto.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks whether a JSON style entry matches an ad's styleId, type, interaction type and this SDK's
 * minimum version.
 */
public class JsonCacheHelper {
    /**
     * All four checks must pass. Because && short-circuits, the later checks are skipped once one
     * fails.
     */
    public static boolean handleAd(JSONObject json, String styleId, int type, String buttonStatus) {
        boolean result = handleStyleId(json, styleId);
        result = result && handleType(json, String.valueOf(type));
        result = result && handleInteractionType(json, buttonStatus);
        result = result && handleMinsdkVersion(json);

        return result;
    }

    /**
     *  根据配置 interaction_type 字段判断  json 配置中 interaction_type 字段是否存在
     *  1、当  json 配置中存在 interaction_type 字段 && 配置为空 时，不做处理
     *  2、当  json 配置中存在 interaction_type 字段 && 与传入的 buttonStatus 相等，则返回 true
     *  3、当  json 配置中不存在 interaction_type 字段，则返回 true
     * @param buttonStatus 传入的 interaction_type
     * @return 匹配返回 true，否则返回 false
     */
    private static boolean handleInteractionType(JSONObject json, String buttonStatus) {
        boolean result = true;
        if (json.has("interaction_type")) {
            String interactionType = null;
            try {
                interactionType = json.getString("interaction_type");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A null or empty interaction_type matches any buttonStatus.
            if (!TextUtils.isEmpty(interactionType) && !interactionType.equals(buttonStatus)) {
                result = false;
            }
        }

        return result;
    }
    private static boolean handleMinsdkVersion(JSONObject json) {
        boolean result = false;
        String sdkVersion = "3.490";
        try {
            // minSdkVersion is required. If the key is missing, get throws JSONException and the
            // result stays false.
            Object minSdkObject=json.get("minSdkVersion");

            double minValue = 0;
            if(minSdkObject instanceof Double){
                minValue=(Double)minSdkObject;
            }
            else if(minSdkObject instanceof Integer){
                minValue=(Integer)minSdkObject;
            }
            else {
                minValue=Double.parseDouble(minSdkObject.toString());
            }
            double sdkVersionValue=Double.parseDouble(StringUtils.TrimVersion(sdkVersion));


            // A minimum of 0 always passes. Otherwise the trimmed SDK version string must be at
            // least minValue.
            if(minValue==0 || sdkVersionValue>=minValue){
                result=true;
            }

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }



        return result;
    }

    /**
     *  根据配置 type 字段判断  json 配置中 type 字段是否存在
     *  1、当  json 配置中存在 type 字段 && 配置为空 时，不做处理
     *  2、当  json 配置中存在 type 字段 && 与传入的 type 相等，则返回 true
     *  3、当  json 配置中不存在 type 字段，则返回 true
     * @param type 传入的 type
     * @return 匹配返回 true，否则返回 false
     */
    private static boolean handleType(JSONObject json, String type) {
        boolean result = true;
        if (json.has("type")) {
            String jsonType = null;
            try {
                jsonType = json.getString("type");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A null or empty type matches any passed type.
            if (!TextUtils.isEmpty(jsonType) && !jsonType.equals(type)) {
                result = false;
            }
        }

        return result;
    }

    /**
     *  只取 json 中的 styleId 字段 进行对比，获取每个 item 对象
     * @return  json 与 styleId 相等，返回 true， 否则，返回 false
     */
    private static boolean handleStyleId(JSONObject json, String styleId) {
        boolean result = false;
        // styleId 字段是必须存在的
        try {
            // The raw value is compared with equals, so a numeric styleId 12 never matches the
            // string "12". A missing key returns false.
            result = json.get("styleId").equals(styleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

}
