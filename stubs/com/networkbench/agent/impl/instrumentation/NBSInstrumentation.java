// Stand-in for the Tingyun (NetworkBench) APM connection hook (an analytics service, not rebuilt): hands the
// connection back unchanged.
package com.networkbench.agent.impl.instrumentation;

import java.net.URLConnection;

public class NBSInstrumentation {
    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
