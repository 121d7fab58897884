package com.elvenor.advlib.__remote__.core.proto.response;

import java.util.List;

/**
 * The ad of an ad response, as JSONPaser maps its JSON.
 */
public class AdsObject {
    private ActivityDescription activity_description;
    private List<String> exp_features;

    public ActivityDescription getActivity_description() {
        return activity_description;
    }

    /**
     * @return whether the ad's experiment ids hold id
     */
    public boolean hasExpFeature(String id) {
        return exp_features != null && exp_features.contains(id);
    }

    public static class ActivityDescription {
        private String app_logo_title;

        public String getApp_logo_title() {
            return app_logo_title;
        }
    }
}
