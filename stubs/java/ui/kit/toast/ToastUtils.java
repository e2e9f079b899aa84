// Stand-in for the toast library behind ui.kit.toast, which is not served: a plain long toast.
package ui.kit.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showError(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
