package com.velvodex.facecompare2019.utils;

import android.content.Context;
import android.util.Log;

import java.util.List;

public class PermissionUtils {

  public static boolean hasPermissions(Context context, String... permissions) {
    return com.gun0912.tedpermission.d_2.g(context, permissions);
  }
  
  /**
   * The action runs only from the granted callback; a denial is ignored without feedback.
   */
  public static void requestPermissionsThen(Context context, String[] permissions, Runnable action) {
    requestPermissions(context, permissions, new PermissionListener() {
      @Override
      public void onGranted() {
        action.run();
      }

      @Override
      public void onDenied(List<String> deniedPermissions) {
        
      }
    });
  }

  /**
   * Denied permissions are logged, then forwarded to the listener. The string ids supply the texts
   * for the denied dialog and its settings prompt.
   */
  public static void requestPermissions(Context context, String[] permissions, PermissionListener listener) {
    com.gun0912.tedpermission.c.b builder = com.gun0912.tedpermission.c.l(context)
        .i(new com.gun0912.tedpermission.b() {
          @Override
          public void a() {
            listener.onGranted();
          }

          @Override
          public void b(List<String> deniedPermissions) {
            Log.d("Adm_Utils", "Denied permissions: " + deniedPermissions.toString());
            listener.onDenied(deniedPermissions);
          }
        })
        .g(R.string.adm_utils_go_to_settings)
        .e(R.string.adm_utils_denied_title)
        .c(R.string.adm_utils_denied_message)
        .j(permissions);
    // Nothing is requested until this call.
    builder.k();
  }

  public interface PermissionListener {
    void onGranted();

    void onDenied(List<String> deniedPermissions);
  }

}
