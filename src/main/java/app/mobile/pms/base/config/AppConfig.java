package app.mobile.pms.base.config;

/** Login server paths, relative to the configured host. */
public interface AppConfig {
    String smsCodeUrl = "/propertyApp/v1/auth/smsCode";
    String loginUrl = "/propertyApp/v1/auth/login";
}
