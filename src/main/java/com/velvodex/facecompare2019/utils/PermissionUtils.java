/*
 * Wraps TedPermission for runtime permission checks and requests, adapting its callback to a small
 * local listener interface. requestPermissions configures the library's builder with denial dialog
 * texts and a go-to-settings button, then starts the check. requestPermissionsThen builds on it to
 * run an action once everything is granted and does nothing on denial. hasPermissions only queries
 * the current grant state through the library.
 */
package com.velvodex.facecompare2019.utils;

import android.content.Context;
import android.util.Log;

import java.util.List;

public class PermissionUtils {

  public static boolean hasPermissions(Context context, String... permissions) {
    return com.gun0912.tedpermission.TedPermissionUtil.isGranted(permissions);
  }
  
  public static void requestPermissionsThen(Context context, String[] permissions, Runnable action) {
    requestPermissions(context, permissions, new PermissionListener() {
      @Override
      public void onGranted() {
        action.run();
      }

      // Denial is ignored here, so the action simply never runs.
      @Override
      public void onDenied(List<String> deniedPermissions) {
        
      }
    });
  }

  public static void requestPermissions(Context context, String[] permissions, PermissionListener listener) {
    // TedPermission takes the app's context from its provider, which the system creates at start;
    // a host that starts no providers (Robolectric) leaves it unset.
    com.gun0912.tedpermission.provider.TedPermissionProvider.context = context.getApplicationContext();
    com.gun0912.tedpermission.normal.TedPermission.Builder builder = com.gun0912.tedpermission.normal.TedPermission.create()
        .setPermissionListener(new com.gun0912.tedpermission.PermissionListener() {
          @Override
          public void onPermissionGranted() {
            listener.onGranted();
          }

          @Override
          public void onPermissionDenied(List<String> deniedPermissions) {
            // Logs the denied list before forwarding it to the caller's listener.
            Log.d("Adm_Utils", "Denied permissions: " + deniedPermissions.toString());
            listener.onDenied(deniedPermissions);
          }
        })
        .setGotoSettingButtonText(R.string.adm_utils_go_to_settings)
        .setDeniedTitle(R.string.adm_utils_denied_title)
        .setDeniedMessage(R.string.adm_utils_denied_message)
        .setPermissions(permissions);
    // Starts the check; results arrive through the listener above rather than as a return value.
    builder.check();
  }

  public interface PermissionListener {
    void onGranted();

    void onDenied(List<String> deniedPermissions);
  }

}
