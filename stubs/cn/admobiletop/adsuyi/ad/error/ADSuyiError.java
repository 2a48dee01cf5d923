/*
 * Stand-in for the ADSuyi ad SDK's error type (cn.admobiletop.adsuyi.ad.error.ADSuyiError): a code
 * and a message, as the stand-in ads report them to their listeners.
 */
package cn.admobiletop.adsuyi.ad.error;

/**
 * 广告错误：错误码和说明
 */
public class ADSuyiError {

    private final int code;
    private final String error;

    public ADSuyiError(int code, String error) {
        this.code = code;
        this.error = error;
    }

    @Override
    public String toString() {
        return "ADSuyiError{code=" + code + ", error='" + error + "'}";
    }
}
