/*
 * Unchecked exception that carries the server's failure message; RxTransformers.forNetwork throws
 * it for a response that did not succeed.
 */
package lib.base.app.network;

/**
 * 服务端返回的失败结果（code 不是成功），message 为服务端给出的说明。
 */
public class ApiException extends RuntimeException {

    public ApiException(String message) {
        super(message);
    }
}
