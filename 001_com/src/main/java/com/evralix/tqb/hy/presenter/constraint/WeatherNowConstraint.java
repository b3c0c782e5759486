package com.evralix.tqb.hy.presenter.constraint;

import com.evralix.tqb.hy.base.BasePresenter;
import com.evralix.tqb.hy.base.BaseView;
import com.evralix.tqb.hy.model.dom.WeatherYyDom;

public interface WeatherNowConstraint {
    interface View extends BaseView {
        void YYResult(WeatherYyDom dom);
    }

    interface Presenter extends BasePresenter<View>{
        void getYY(String key,String question);
    }
}
