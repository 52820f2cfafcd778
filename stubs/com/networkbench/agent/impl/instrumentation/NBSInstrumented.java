// Stand-in for the Tingyun (NetworkBench) APM marker annotation (an analytics service, not rebuilt).
package com.networkbench.agent.impl.instrumentation;

public @interface NBSInstrumented {
}
