package com.quaneren.yfxl;

import android.content.Context;
import android.util.Xml;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;

import org.json.JSONArray;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/** Does the 5+ runtime's part: creates the plug-ins that the app's assets register. */
final class PlusRuntime {
    private PlusRuntime() {
    }

    /** Starts each registered service, as the runtime does when the app starts. */
    static void startServices(Context app) throws Exception {
        for (StandardFeature service : registered(app, "service").values()) {
            service.onStart(app, null, new String[0]);
        }
    }

    /** Hands a page's call to the method of that name of the registered feature. */
    static void exec(Context app, String feature, String method, IWebview page, JSONArray args) throws Exception {
        StandardFeature plugin = registered(app, "feature").get(feature);
        plugin.getClass().getMethod(method, IWebview.class, JSONArray.class).invoke(plugin, page, args);
    }

    /** The plug-ins of one kind ("feature" or "service") listed in data/dcloud_properties.xml, by name. */
    private static Map<String, StandardFeature> registered(Context context, String kind) throws Exception {
        Map<String, StandardFeature> plugins = new LinkedHashMap<>();
        XmlPullParser parser = Xml.newPullParser();
        try (InputStream in = context.getAssets().open("data/dcloud_properties.xml")) {
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && kind.equals(parser.getName())) {
                    Class<?> type = Class.forName(parser.getAttributeValue(null, "value"));
                    plugins.put(parser.getAttributeValue(null, "name"),
                            (StandardFeature) type.getDeclaredConstructor().newInstance());
                }
            }
        }
        return plugins;
    }
}
