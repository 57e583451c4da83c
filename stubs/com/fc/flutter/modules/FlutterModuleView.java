// Stand-in for the Flutter module that draws the new-UI home (method channel
// "com.fc.flutter.modules") inside FlutterChannelHandlerActivity. The module and the Flutter engine
// are another program and not served: this plain view only names what it stands for, and passes the
// calls that the module would make over the channel to the host's handler.
package com.fc.flutter.modules;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Map;

public class FlutterModuleView extends TextView {

    /** The host's side of the channel: answers one call of the module. */
    public interface MethodCallHandler {
        Object onMethodCall(String method, Map<String, Object> arguments);
    }

    private final MethodCallHandler mHandler;

    public FlutterModuleView(Context context, String channel, Map<String, Object> arguments, MethodCallHandler handler) {
        super(context);
        mHandler = handler;
        setGravity(Gravity.CENTER);
        setText("New UI (Flutter module, channel " + channel + ") is not part of this build.\n" + arguments);
    }

    /** Makes a call over the channel as the module would, and returns the host's answer. */
    public Object invokeMethod(String method, Map<String, Object> arguments) {
        return mHandler.onMethodCall(method, arguments);
    }
}
