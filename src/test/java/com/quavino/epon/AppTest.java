/*
 * Robolectric tests check that every id in the generated R class maps back to its own resource
 * type and entry name and actually loads. They also check that the package manager reports this
 * app with the version, label, theme and icon taken from BuildConfig and R. Both tests share one
 * application context from the Robolectric runtime.
 */
package com.quavino.epon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void everyIdInRResolvesToItsResourceAndLoads() throws Exception {
    Resources res = context.getResources();
    // Each nested class of R is one resource kind, and its simple name must equal the resource
    // type name.
    for (Class<?> type : R.class.getDeclaredClasses()) {
      String kind = type.getSimpleName();
      for (Field field : type.getDeclaredFields()) {
        // R fields are static ints, so the receiver is null.
        int id = field.getInt(null);
        // Java field names turn dots into underscores, so a style field named AppTheme_Dark is
        // compared as "AppTheme.Dark".
        String name = kind.equals("style") ? field.getName().replace('_', '.') : field.getName();
        assertEquals(field.toString(), kind, res.getResourceTypeName(id));
        assertEquals(field.toString(), name, res.getResourceEntryName(id));
        switch (kind) {
          case "color": res.getColor(id, null); break;
          case "integer": res.getInteger(id); break;
          case "string": assertNotNull(res.getString(id)); break;
          // Every style, applied to a fresh theme, must resolve colorPrimary to the app's own
          // colorPrimary color.
          case "style":
            Resources.Theme theme = res.newTheme();
            theme.applyStyle(id, true);
            TypedValue primary = new TypedValue();
            theme.resolveAttribute(android.R.attr.colorPrimary, primary, true);
            assertEquals(field.toString(), res.getColor(R.color.colorPrimary, null), primary.data);
            break;
          // Reading one byte shows the raw stream opens.
          case "raw": try (InputStream in = res.openRawResource(id)) { in.read(); } break;
          // Any other kind, such as drawable or mipmap, must load as a non-null drawable.
          default: assertNotNull(field.toString(), res.getDrawable(id, null));
        }
      }
    }
  }

  @Test
  public void hostLoadsTheAppWithBuildConfigsIdentity() throws Exception {
    PackageInfo info = context.getPackageManager().getPackageInfo(BuildConfig.APPLICATION_ID, 0);
    assertEquals(BuildConfig.VERSION_NAME, info.versionName);
    // The int VERSION_CODE widens to long to match getLongVersionCode.
    assertEquals(BuildConfig.VERSION_CODE, info.getLongVersionCode());
    ApplicationInfo app = info.applicationInfo;
    assertEquals(R.string.app_name, app.labelRes);
    assertEquals("epon", app.loadLabel(context.getPackageManager()).toString());
    assertEquals(R.style.AppTheme, app.theme);
    assertEquals(R.mipmap.ic_launcher, app.icon);
  }
}
