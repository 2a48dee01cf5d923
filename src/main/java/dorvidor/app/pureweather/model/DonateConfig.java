/*
 * Donation settings with a single read-only way code, where 0 and 1 select the payment method.
 */
package dorvidor.app.pureweather.model;

import java.io.Serializable;

/**
 * 打赏配置
 */
public class DonateConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 打赏方式：0 收款码，1 转账到账户
     */
    private int way;

    public int getWay() {
        return way;
    }
}
