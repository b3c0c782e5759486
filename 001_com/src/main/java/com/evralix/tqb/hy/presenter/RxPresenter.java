package com.evralix.tqb.hy.presenter;

import com.evralix.tqb.hy.base.BasePresenter;
import com.evralix.tqb.hy.base.BaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

@SuppressWarnings({"unused"})
public class RxPresenter<V extends BaseView> implements BasePresenter<V> {
    private V mView = null;
    private CompositeDisposable mCompositeSubscription = null;

    public RxPresenter() {
    }

    @Override
    public void attaView(V mView) {
        this.mView = mView;
    }

    @Override
    public void detachView() {
        mView = null;
        unDisposable();
    }

    public V getView() {
        return this.mView;
    }

    public void addSubscription(Disposable disposable) {
        if (this.mCompositeSubscription == null) {
            this.mCompositeSubscription = new CompositeDisposable();
        }

        this.mCompositeSubscription.add(disposable);
    }

    private void unDisposable() {
        if (this.mCompositeSubscription != null) {
            this.mCompositeSubscription.clear();
        }

    }
}
