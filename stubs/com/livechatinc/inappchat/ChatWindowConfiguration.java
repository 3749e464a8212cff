// Stand-in for LiveChat's in-app chat configuration, which no registry serves: it carries the
// licence number, the visitor's name and the custom params to ChatWindowActivity as a Bundle.
package com.livechatinc.inappchat;

import android.os.Bundle;

import java.util.HashMap;

public class ChatWindowConfiguration {

    public static final String KEY_LICENCE_NUMBER = "licence_number";
    public static final String KEY_VISITOR_NAME = "visitor_name";
    public static final String KEY_CUSTOM_PARAMS = "custom_params";

    private final Bundle bundle = new Bundle();

    public Bundle asBundle() {
        return bundle;
    }

    public static class Builder {

        private final ChatWindowConfiguration configuration = new ChatWindowConfiguration();

        public Builder setLicenceNumber(String licenceNumber) {
            configuration.bundle.putString(KEY_LICENCE_NUMBER, licenceNumber);
            return this;
        }

        public Builder setVisitorName(String visitorName) {
            configuration.bundle.putString(KEY_VISITOR_NAME, visitorName);
            return this;
        }

        public Builder setCustomParams(HashMap<String, String> customParams) {
            configuration.bundle.putSerializable(KEY_CUSTOM_PARAMS, customParams);
            return this;
        }

        public ChatWindowConfiguration build() {
            return configuration;
        }
    }
}
