/*
 * Lists the three review states of a donation application, each pairing a numeric code with a
 * Chinese display label.
 */
package app.config;

/**
 * 申请状态(100,"待审核"),(200,"已通过"),(300,"已拒绝");
 */
public enum DonateApplyStatus {

    WAIT_AUDIT(100, "待审核"),
    PASS(200, "已通过"),
    REJECT(300, "已拒绝");

    public final int value;
    public final String label;

    /**
     * 审核状态
     */
    DonateApplyStatus(int value, String label) {
        this.value = value;
        this.label = label;
    }


    /**
     * Scans the states in declaration order; a code other than 100, 200 or 300 gives null, so
     * callers must check the result.
     */
    public static DonateApplyStatus fromValue(int value) {
        for (DonateApplyStatus status : DonateApplyStatus.values()) {
            if (status.getValue() == value) {
                return status;
            }
        }
        return null;
    }

    public String getLabel() {
        return label;
    }

    public int getValue() {
        return value;
    }


    @Override
    public String toString() {
        return "DonateApplyStatus{" +
                "value=" + value +
                '}';
    }
}
