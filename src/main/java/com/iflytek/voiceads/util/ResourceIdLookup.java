/*
 * Finds a resource id by reflecting on the R class in the app's package: it picks the nested class
 * whose simple name equals type and reads the named static int field from it.
 */
package com.iflytek.voiceads.util;

import android.content.Context;

// 通过反射从应用的R类中读取资源id，找不到时返回0
public class ResourceIdLookup {

  public static int getResourceId(Context context, String type, String name) {
    int id = 0;
    Class<?>[] classes;
    Class<?> r = null;
    final String packageName = context.getPackageName();
    try {
      classes = Class.forName(packageName + ".R").getClasses();
      for (int i = 0; i < classes.length; i++) {
        // A nested class name like pkg.R$drawable splits on $ into "drawable", which is compared
        // with type.
        if (classes[i].getName().split("\\$")[1].equals(type)) {
          r = classes[i];
          break;
        }
      }
      if (r != null) {
        // getInt ignores its argument for a static field; a missing field is caught and id stays
        // 0.
        id = r.getField(name).getInt(r);
      }
    } catch (ClassNotFoundException e) {
    } catch (IllegalArgumentException e) {
    } catch (SecurityException e) {
    } catch (IllegalAccessException e) {
    } catch (NoSuchFieldException e) {
    }
    return id;
  }
}
