package com.velrimex.app.mvp;

/**
 * MVP 的视图一方
 */
public interface BaseContract$View {
}
