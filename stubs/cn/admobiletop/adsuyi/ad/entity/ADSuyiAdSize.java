/*
 * Stand-in for the ADSuyi ad SDK's size type (cn.admobiletop.adsuyi.ad.entity.ADSuyiAdSize): a width
 * and a height in pixels, 0 meaning "fit the content".
 */
package cn.admobiletop.adsuyi.ad.entity;

/**
 * 广告尺寸（像素），高度 0 表示自适应
 */
public class ADSuyiAdSize {

    private final int width;
    private final int height;

    public ADSuyiAdSize(int width) {
        this(width, 0);
    }

    public ADSuyiAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
