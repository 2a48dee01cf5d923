/*
 * Stand-in for the ADSuyi ad SDK's ad info base type (cn.admobiletop.adsuyi.ad.data.ADSuyiAdInfo):
 * the platform an ad came from and its released state.
 */
package cn.admobiletop.adsuyi.ad.data;

/**
 * 一条广告的信息；释放后不再展示，也不再回调
 */
public abstract class ADSuyiAdInfo {

    private final String platform;
    private boolean released;

    protected ADSuyiAdInfo(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }
}
