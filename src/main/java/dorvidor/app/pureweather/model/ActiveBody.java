/*
 * Request body carrying one activation code for the activation call.
 */
package dorvidor.app.pureweather.model;

import java.io.Serializable;

/**
 * 激活请求体
 */
public class ActiveBody implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 激活码
     */
    public String code;
}
