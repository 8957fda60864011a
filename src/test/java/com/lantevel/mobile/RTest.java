/*
 * Robolectric tests that check the generated R class, the resource values, the themes and the
 * manifest's application entry all agree under the application context. One test walks every
 * nested R type and field by reflection, and the others pin specific values. All of them share the
 * Resources instance taken from the field initializers.
 */
package com.lantevel.mobile;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources res = context.getResources();

  @Test
  public void everyIdInRResolvesToItsTypeAndName() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        // R fields are static, so no instance is passed.
        int id = field.getInt(null);
        // The field name is the failure message, so a mismatch names the resource at fault.
        assertEquals(field.getName(), type.getSimpleName(), res.getResourceTypeName(id));
        // Resource names with dots, such as Theme.App.SplashScreen, appear in R with underscores,
        // so the entry name is mapped before comparing.
        assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
        assertEquals(context.getPackageName(), res.getResourcePackageName(id));
      }
    }
  }

  @Test
  public void valuesAndThemesResolve() {
    assertEquals("Lantevel", res.getString(R.string.app_name));
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    assertEquals(R.color.colorPrimary, attr(R.style.AppTheme, android.R.attr.colorPrimary));
    assertEquals(R.color.splashscreen_background,
        attr(R.style.Theme_App_SplashScreen, android.R.attr.windowBackground));
    assertEquals(R.color.colorPrimary, attr(R.style.Theme_App_SplashScreen, android.R.attr.colorPrimary));
  }

  @Test
  public void manifestApplicationUsesRResources() {
    ApplicationInfo app = context.getApplicationInfo();
    assertEquals("Lantevel", app.loadLabel(context.getPackageManager()).toString());
    assertEquals(R.string.app_name, app.labelRes);
    assertEquals(R.mipmap.ic_launcher, app.icon);
    assertEquals(R.mipmap.ic_launcher_round, app.roundIconRes);
    assertEquals(R.style.AppTheme, app.theme);
  }

  /**
   * Builds a fresh theme for each call so styles from earlier lookups never leak into the result,
   * and forced application lets the style's values override.
   */
  private int attr(int style, int attr) {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(style, true);
    TypedValue value = new TypedValue();
    // With resolveRefs false, data keeps the referenced resource id rather than the final color,
    // which is why callers compare against R.color ids.
    theme.resolveAttribute(attr, value, false);
    return value.data;
  }
}
