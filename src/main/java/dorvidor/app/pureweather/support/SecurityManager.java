/*
 * Checks the installed package's signing certificate against a fixed hex string and builds a
 * one-entry "Status" map whose value is an encrypted payload. The native library is loaded when
 * the class initializes. buildStatus passes the result of the native getAmapJni, read with the
 * application-wide App.context, to CryptoUtils.encrypt along with the payload. A shared instance
 * comes from a holder class, though the public constructor also allows separate instances.
 */
package dorvidor.app.pureweather.support;

import android.content.Context;
import android.content.pm.PackageManager;

import base.common.lib.core.helper.util.LogUtils;
import lib.common.base.core.util.app.crypto.CryptoUtils;

import dorvidor.app.pureweather.App;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SecurityManager {

    static {
        // Runs once at class initialization, so the native getAmapJni is bound before any call to
        // it. If the library cannot load, the class fails to initialize.
        System.loadLibrary("native-lib");
    }

    public SecurityManager() {
    }

    public static SecurityManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        public static final SecurityManager INSTANCE = new SecurityManager();

        public static SecurityManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns true only when the first signature's character form matches the embedded string
     * exactly, case included. A missing package name gives false; any other exception propagates
     * to the caller.
     */
    public boolean checkSignature(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                    .signatures[0].toCharsString()
                    .equals("308203453082022da0030201020204446fc954300d06092a864886f70d01010b05003053310e300c06035504081305616e687569310e300c060355040713056865666569310f300d060355040a130668616e6a6965310f300d060355040b130668616e6a6965310f300d0603550403130668616e6a696530"
                            + "1e170d3136303131303136343935365a170d3431303130333136343935365a3053310e300c06035504081305616e687569310e300c060355040713056865666569310f300d060355040a130668616e6a6965310f300d060355040b130668616e6a6965310f300d0603550403130668616e6a696530820122300d06092a"
                            + "864886f70d01010105000382010f003082010a0282010100838cdd1333248e74e9535c38c4734f7ae4ed6418f4010b40c77150128f8b6f1639aa64b580fbf89b7462ef493f6d388647481fab3cb1686267ba8e2937fe80bacaf088e5ba26001834a4c289f4964e43f0885cf4349bad964e24c31256153688e5f5b0f6ac5ef34094b"
                            + "f86852c2a85d3f6b01195b1fcc31f140082227234af169b5698ea16f49d0d086842175a355502960176d105495990f25c73d0a8aceba07c1869c951457727b40f637d5bbea4b0fc94b5d983664f073dee19a1a601127c6549041fcebdacc41c866a81627c75c155e31f52e8c8217092cff0de25e57b109bddd8"
                            + "f4a5d584db2e6ba3e2691b5433c5fb8dafcc8ea26d2dc90bd398973ed70203010001a321301f301d0603551d0e04160414b48a3182ed20a30e6c3b1b952efa0198597c2bf6300d06092a864886f70d01010b050003820101006184fdf8ac63efe3023058d176ceac31d5b464039aff9d85"
                            + "0fc911df3b011a46ad241c8f5dfdf474c564f581afa2ef169860c43bd07ce483fd81097d377894c92dd72832f154d2c92ee1084b6c567b42c02fb63bd7612b083f2b6cdd66dcbc27ee82fa9dec8748c2b7cb6ee84f789be7441b6cc4b98a8d358e92de4ee7bea17c78f04bebbf9945c7fd90ad5060644975221"
                            + "abc67fa6871c9615db4e20bf46696daea49761a17efbff11d211d9d499589e05e039d95953be102116c9b0f2059f15c41b6d09678f68f912cc8811ec6eeb9f10066fb4c70907e03adbfbae7999ba16238d29ea35a004649c48311f3ec227600d54d57e6bfe92c67b8b07e2e88cbd2");
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public Map<String, String> buildStatus() {
        Map<String, String> params = new HashMap<>();
        try {
            // Joins the app tag, epoch milliseconds and a random UUID, as in
            // "pureweather,<millis>,<uuid>", so repeated calls, even within the same millisecond,
            // give different payloads.
            String data = "pureweather," + new Date().getTime() + "," + UUID.randomUUID();
            String status = CryptoUtils.encrypt(data, getAmapJni(App.context));
            params.put("Status", status);
        } catch (Exception e) {
            // Any failure in the native call or the encryption is only logged and leaves the map
            // empty. Callers then get no "Status" entry instead of an exception.
            e.printStackTrace();
            LogUtils.log("e: " + e);
        }
        return params;
    }

    public native String getAmapJni(Context context);
}
