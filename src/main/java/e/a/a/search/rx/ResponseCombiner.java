package e.a.a.search.rx;

import com.velrimex.app.network.model.BaseResponse;

import f.a.e0.b_2;

import dorvidor.app.pureweather.module.search.SearchPresenterImpl;

public final class ResponseCombiner implements b_2 {
    public static final ResponseCombiner INSTANCE = new ResponseCombiner();

    @Override
    public final Object a(Object o1, Object o2) {
        BaseResponse r1 = (BaseResponse) o1;
        BaseResponse r2 = (BaseResponse) o2;
        SearchPresenterImpl.combineResponses(r1, r2);
        return r2;
    }
}
