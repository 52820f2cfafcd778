// Stand-in for the Tencent X5 SDK's WebResourceResponse.
package h.y.c.a.a.e;

import java.io.InputStream;

public class s_2 extends android.webkit.WebResourceResponse {
    public s_2(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }
}
