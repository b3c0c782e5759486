package com.evralix.tqb.hy.presenter.constraint;

import android.util.Log;

import com.evralix.tqb.hy.model.dom.WeatherYyDom;
import com.evralix.tqb.hy.net.ApiManager;
import com.evralix.tqb.hy.presenter.RxPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class WeatherNowPresenter extends RxPresenter<WeatherNowConstraint.View>
        implements WeatherNowConstraint.Presenter {
    public WeatherNowPresenter() {
    }

    @Override
    public void getYY(String key, String question) {
        this.addSubscription(ApiManager.getInsetence().getService().getYY(key, question).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<WeatherYyDom>() {
                    @Override
                    public void accept(WeatherYyDom weatherYyDom) throws Exception {
                        getView().YYResult(weatherYyDom);
                    }
                }, e -> Log.d("onError", "onError: " + e.getMessage())));
    }
}
