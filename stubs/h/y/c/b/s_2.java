// Stand-in for the Tencent X5 SDK's ValueCallback.
package h.y.c.b;

public interface s_2<T> {
    void onReceiveValue(T value);
}
