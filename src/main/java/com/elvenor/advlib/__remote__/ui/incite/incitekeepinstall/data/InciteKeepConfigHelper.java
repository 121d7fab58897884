/*
 * Fetches the keep-install incentive configuration from a remote feature-flag service, reduces it
 * to the single ConfigBean for this app, and keeps it for later reads. initConfig sends user and
 * app details, walks the response's data.features.<CONFIG_NAME>.config object, and merges it
 * through optConfig. It then stores the resulting JSON string in UniBundle under CONFIG_NAME.
 * getKeepInstallCoinfig parses that stored string and keeps the bean in a static field, and
 * enableKeepInstall builds its answer on that bean.
 */
package com.elvenor.advlib.__remote__.ui.incite.incitekeepinstall.data;

import android.content.Context;
import android.text.TextUtils;

import com.elvenor.advlib.__remote__.core.coreutils.CoreConstant;
import com.elvenor.advlib.__remote__.core.proto.qukan.KeyAccount;
import com.elvenor.advlib.__remote__.core.proto.utils.APKUtils;
import com.elvenor.advlib.__remote__.core.proto.utils.ContextUtils;
import com.elvenor.advlib.__remote__.core.proto.utils.FactoryUtils;
import com.elvenor.advlib.__remote__.framework.UniBundle;
import com.elvenor.advlib.__remote__.ui.incite.HttpLite;
import com.elvenor.advlib.__remote__.ui.incite.newspecialtask.helper.TraceHelper;
import com.elvenor.advlib.__remote__.utils.JSONPaser;

import java.util.Map;

import org.json.JSONObject;

public class InciteKeepConfigHelper {

    /**
     * Set by the first successful getKeepInstallCoinfig and never reset in this class. Once set, a
     * newer string stored by initConfig does not change what callers get back.
     */
    private static ConfigBean cacheConfigBean = null;
    /**
     * Serves three roles: the flag name sent in the request, the key looked up under "features",
     * and the UniBundle storage key.
     */
    private static final String CONFIG_NAME = "cpc_config_keep_install";

    public static void initConfig() {

        Context context = ContextUtils.getAppContext();

        Map<String, Object> map = new FactoryUtils.MapFactory().append("member_id", KeyAccount.createKeyAccountLibUser(context).member_id).append("os", "android").append("tkid", CoreConstant.QUKANTKID).append("version", APKUtils.getAppVersionCode(context)).append("version_name", APKUtils.getAppVersionName(context)).append("device_code", CoreConstant.DEVIMEI).append("dtu", CoreConstant.QKDTUID).append("caller", context.getPackageName()).append("name", CONFIG_NAME).append("tuid", CoreConstant.QUKANTUID).append("use_ab", 1).append("department_id", 1).getMap();


        HttpLite.get().doGet("https://flags.example/v1/getFlags", map, new HttpLite.HttpCallback<String>() {
            @Override
            public void onSuccess(String t) {
                // An empty or null body is ignored, leaving any previously stored config in place.
                if (TextUtils.isEmpty(t)) {
                    return;
                } else {
                    try {
                        JSONObject msgObj = new JSONObject(t);
                        int code = msgObj.optInt("code");
                        // optInt yields 0 when "code" is missing, so a response without a code is
                        // handled like a success.
                        if (code == 0) {
                            JSONObject data = msgObj.optJSONObject("data");
                            if (data != null) {
                                JSONObject features = data.optJSONObject("features");
                                if (features != null) {
                                    JSONObject object = features.optJSONObject(CONFIG_NAME);
                                    if (object != null) {
                                        JSONObject cfgobject = object.optJSONObject("config");
                                        if (cfgobject != null) {
                                            // Turns an escaped backslash followed by n into a
                                            // newline escape; a value written as a\\nb in the JSON
                                            // text becomes a\nb, which parses as a real line
                                            // break.
                                            String jsonstr = cfgobject.toString().replace("\\\\n", "\\n");

                                            // optConfig returns "" on failure. That empty string
                                            // is still stored, and getKeepInstallCoinfig treats it
                                            // as no config.
                                            jsonstr = optConfig(jsonstr);

                                            UniBundle.putString(CONFIG_NAME, jsonstr);

                                            TraceHelper.inciteKeepInstallLogTrace("config = " + cfgobject.toString());
                                        }

                                    }
                                }
                            }
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * @descrption 根据后台返回的信息生成配置信息
     *
     */
    private static String optConfig(String json) {

        if (!TextUtils.isEmpty(json)) {
            // If parsing yields null, or the media map is null, the next lines throw. initConfig's
            // catch absorbs that, so nothing new is stored.
            InciteKeepConfig inciteKeepConfig = JSONPaser.parseObject(json, InciteKeepConfig.class);

            Map<String, ConfigBean> map = inciteKeepConfig.getMediaConfig();
            //默认使用媒体的配置
            ConfigBean configBean = map.get(ContextUtils.getAppContext().getPackageName());


            if (configBean == null){
                //找不到使用默认的配置
                configBean = inciteKeepConfig.getDefaultConfig();
            }


            // -1 marks an unset field, and each of the four fields is filled in from the default
            // separately; for example, media coin_num -1 with default coin_num 50 gives 50. When
            // the default itself was chosen, these copies change nothing.
            if (configBean != null) {
                // 未配置的项（-1）取默认配置
                if (inciteKeepConfig.getDefaultConfig() != null) {
                    if (configBean.getCoin_num() == -1) {
                        configBean.setCoin_num(inciteKeepConfig.getDefaultConfig().getCoin_num());
                    }

                    if (configBean.getCoin_rate() == -1){
                        configBean.setCoin_rate(inciteKeepConfig.getDefaultConfig().getCoin_rate());
                    }

                    if (configBean.getEnable() == -1){
                        configBean.setEnable(inciteKeepConfig.getDefaultConfig().getEnable());
                    }

                    if (configBean.getAddcoin_scene() == -1){
                        configBean.setAddcoin_scene(inciteKeepConfig.getDefaultConfig().getAddcoin_scene());
                    }
                }
                // The merged bean, serialized back to JSON, is what initConfig stores.
                return JSONPaser.toJSONString(configBean);
            } else {
                TraceHelper.inciteKeepInstallLogTrace("取到配置存在问题");
                return "";
            }


        } else {
            TraceHelper.inciteKeepInstallLogTrace("未获取到配置");
            return "";
        }


    }

    /**
     * 获取配置
     */
    public static ConfigBean getKeepInstallCoinfig(){

        // After the first successful read, storage is not consulted again.
        if (cacheConfigBean != null){
            return cacheConfigBean;
        }

        // The "" default means a missing key and a stored empty string both end in null.
        String json = UniBundle.getString(CONFIG_NAME,"");
        if (!TextUtils.isEmpty(json)){
            ConfigBean configBean = JSONPaser.parseObject(json,ConfigBean.class);

            if (configBean != null){
                cacheConfigBean = configBean;
                return configBean;
            }else {
                TraceHelper.inciteKeepInstallLogTrace("取到配置存在问题");
            }

        }else {
            TraceHelper.inciteKeepInstallLogTrace("未获取到配置");
        }
        return null;
    }

    /**
     * @Description  获取激励权益开关 配置中enable开关  0-关闭 1-开启
     */
    public static boolean enableKeepInstall(){
        //先取内存缓存，取不到再取本地存储的配置
        ConfigBean configBean = getKeepInstallCoinfig();

        if (configBean != null) {
            // Only an enable value of exactly 1 turns the feature on; 0, -1 or no config at all
            // give false.
            if (configBean.getEnable() == 1) {
                return true;
            }
        }
        return false;
    }
}
