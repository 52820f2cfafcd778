// Stand-in for the Flutter embedding's PlatformView (Flutter is a host that can't run here): a native view that a
// Flutter page would embed.
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();
}
