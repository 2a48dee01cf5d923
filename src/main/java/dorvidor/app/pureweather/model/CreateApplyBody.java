/*
 * Request body that submits one Alipay order number to create a donation application.
 */
package dorvidor.app.pureweather.model;

import java.io.Serializable;

/**
 * 创建打赏申请请求体
 */
public class CreateApplyBody implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 支付宝订单号
     */
    public String orderNo;
}
