package app.shared.modules.core.network;

import net.http.param.RequestParam;

/** Makes the form requests that the app's HTTP client sends. */
public class ParamFactory {
    public static RequestParam create(String url) {
        return new RequestParam("POST", url);
    }
}
