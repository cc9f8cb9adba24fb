/*
 * Maps an app's launcher component to a replacement icon from an installed icon pack. The first
 * successful call reads the pack's appfilter list into a static component-to-drawable-name map and
 * keeps the pack's Resources. That list comes from its compiled xml resource or, failing that, its
 * assets. Every call then looks its component up in the map and loads the named drawable, falling
 * back to the given default icon.
 */
package app.launcher;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class IconPackLoader {
    /**
     * Keys are the component attribute of each item tag, e.g. ComponentInfo{a.b/a.b.Main}; values
     * are drawable resource names inside the pack.
     */
    public static final HashMap<String, String> drawableNames = new HashMap<>();
    public static Resources iconPackResources;
    /**
     * Set only after a parse ends without exception; a missing pack or bad XML leaves it false, so
     * the next call tries again.
     */
    public static boolean loaded = false;

    public static Drawable resolveIcon(Context context, String iconPackName, String packageName, String className, Drawable defaultIcon) {
        XmlPullParser parser = null;
        InputStream appFilterStream = null;
        int resId;

        // Loading happens once; after success, later calls with another iconPackName still use the
        // first pack's map and resources.
        if (!loaded) {
            if (context != null) {
                try {
                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                    factory.setNamespaceAware(true);
                    XmlPullParser xpp = factory.newPullParser();

                    iconPackResources = context.getPackageManager().getResourcesForApplication(iconPackName);
                    resId = iconPackResources.getIdentifier("appfilter", "xml", iconPackName);

                    // A compiled res/xml/appfilter is preferred; otherwise appfilter.xml is read
                    // from the pack's assets as UTF-8, and a missing asset throws IOException.
                    if (resId > 0) {
                        parser = iconPackResources.getXml(resId);
                    } else {
                        iconPackResources = context.getPackageManager().getResourcesForApplication(iconPackName);
                        appFilterStream = iconPackResources.getAssets().open("appfilter.xml");
                        factory = XmlPullParserFactory.newInstance();
                        factory.setNamespaceAware(true);
                        xpp = factory.newPullParser();
                        xpp.setInput(appFilterStream, "utf-8");
                        parser = xpp;
                    }

                    if (parser != null) {
                        String component = null;
                        String drawable;
                        int eventType = parser.getEventType();
                        while (eventType != XmlResourceParser.END_DOCUMENT) {
                            if (eventType == XmlResourceParser.START_TAG &&
                                    parser.getName().equals("item")) {
                                // Both fields are reset per item, so an item lacking one attribute
                                // stores null for it rather than the previous item's value.
                                component = null;
                                drawable = null;
                                for (int i = 0; i < parser.getAttributeCount(); i++) {
                                    if (parser.getAttributeName(i).equals("component")) {
                                        component = parser.getAttributeValue(i);
                                    } else if (parser.getAttributeName(i).equals("drawable")) {
                                        drawable = parser.getAttributeValue(i);
                                    }
                                }
                                // The first mapping for a component wins; later duplicates are
                                // ignored, including entries met again when a retry follows a
                                // partial parse.
                                if (!drawableNames.containsKey(component)) {
                                    drawableNames.put(component, drawable);
                                }
                            }
                            eventType = parser.next();
                        }
                    }
                    loaded = true;
                } catch (PackageManager.NameNotFoundException | XmlPullParserException ignored) {
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The compiled parser and the asset stream are released whether or not
                    // parsing finished.
                    if (parser instanceof XmlResourceParser) {
                        ((XmlResourceParser) parser).close();
                    }
                    if (appFilterStream != null) {
                        try {
                            appFilterStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }
        // Look for & load icon
        Drawable iconDrawable = null;
        // The key is built in the form the pack uses, e.g. package a.b and class a.b.Main give
        // ComponentInfo{a.b/a.b.Main}; no match returns the default icon.
        String drawableName = drawableNames.get("ComponentInfo{" + packageName + "/" + className + "}");
        if (drawableName == null) {
            return defaultIcon;
        }
        if (iconPackResources != null) {
            // The drawable is looked up by name in the loaded Resources under iconPackName, and an
            // id of 0 means no such drawable was found.
            resId = iconPackResources.getIdentifier(drawableName, "drawable", iconPackName);
            if (resId > 0) {
                try {
                    iconDrawable = iconPackResources.getDrawable(resId);
                } catch (Resources.NotFoundException ignored) {
                }
            }
        }

        // The default icon is returned when the map names a drawable the pack lacks.
        return iconDrawable != null ? iconDrawable : defaultIcon;
    }
}
