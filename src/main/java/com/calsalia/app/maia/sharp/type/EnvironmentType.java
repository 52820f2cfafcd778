/*
 * Picks the backend environment from SharpGlobalConfig's app env setting. Each constant supplies
 * its own base URI and API key, and the upload URI is built from the base.
 */
package com.calsalia.app.maia.sharp.type;

import android.text.TextUtils;

import com.calsalia.app.maia.sharp.config.SharpGlobalConfig;

public enum EnvironmentType {

    PRODUCT(0, "生产环境"){
        @Override
        public String getBaseUri() {
            return "https://devops-prod.example";
        }

        @Override
        public String getApiKey() {
            return "YOUR_PRODUCT_API_KEY";
        }

    },
    TEST(1, "测试环境"){
        @Override
        public String getBaseUri() {
            return "https://devops-uat.example";
        }

        @Override
        public String getApiKey() {
            return "YOUR_TEST_API_KEY";
        }
    };


    public int value;
    public String message;

    public static EnvironmentType get(){
        for(EnvironmentType type : values()){
            // The setting is compared as text with the numeric value, so "1" selects TEST; any
            // other value, including none, falls through to PRODUCT.
            if(TextUtils.equals(SharpGlobalConfig.getAppEnv(), String.valueOf(type.getValue()))){
                return type;
            }
        }
        return PRODUCT;
    }

    public abstract String getBaseUri();

    public abstract String getApiKey();

    public String getDataUploadUri(){
        // Appends a fixed upload path to the chosen environment's base URI.
        return getBaseUri() + "/v2/api/front/dataUpload";
    }

    public String getMessage() {
        return message;
    }

    public int getValue() {
        return value;
    }

    EnvironmentType(int value, String message){
        this.value = value;
        this.message = message;
    }
}
