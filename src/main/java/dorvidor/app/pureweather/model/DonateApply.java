/*
 * Donation application as returned by the server: its order number, its review status code and,
 * once approved, the activation code.
 */
package dorvidor.app.pureweather.model;

import java.io.Serializable;

/**
 * 打赏申请
 */
public class DonateApply implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 支付宝订单号
     */
    public String orderNo;

    /**
     * 审核状态，见 DonateApplyStatus：100 待审核，200 已通过，300 已拒绝
     */
    public int status;

    /**
     * 审核通过后的激活码
     */
    public String code;
}
