/*
 * Serializable holder for the texts and the price shown on the access page and its purchase
 * dialog; all fields are public and are filled directly.
 */
package dorvidor.app.pureweather.model;

import java.io.Serializable;

/**
 * 获取许可页面的文字信息
 */
public class AccessTextInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 页面提示
     */
    public String tips;

    /**
     * 购买对话框标题
     */
    public String dialogTitle;

    /**
     * 购买对话框内容
     */
    public String dialogContent;

    /**
     * 购买对话框确认按钮文字
     */
    public String dialogPositiveText;

    /**
     * 价格（元）
     */
    public int price;
}
