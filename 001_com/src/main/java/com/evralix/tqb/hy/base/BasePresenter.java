package com.evralix.tqb.hy.base;

/**
 * MVP presenter: a view is attached while the screen lives and detached when it goes.
 */
public interface BasePresenter<V extends BaseView> {

    void attaView(V view);

    void detachView();
}
