package com.solrario.android.bombvote.presenter.base;

/**
 * 定义一些公共操作的接口
 */
public interface PresenterRecycle<T> {
    /**
     * 用于初始化数据
     */
    void toBind(T info);

    /**
     * 显示view
     */
    void start();

    /**
     * 回收数据
     */
    void destroy();

    /**
     * 错误处理
     */
    void onError(Throwable e);
}
