/*
 * A raw RxJava BiFunction that passes two BaseResponse items to
 * SearchPresenterImpl.combineResponses and then emits the second one, so the emitted value is r2
 * as that call left it.
 */
package e.a.a.search.rx;

import com.velrimex.app.network.model.BaseResponse;

import io.reactivex.functions.BiFunction;

import dorvidor.app.pureweather.module.search.SearchPresenterImpl;

public final class ResponseCombiner implements BiFunction {
    public static final ResponseCombiner INSTANCE = new ResponseCombiner();

    @Override
    public final Object apply(Object o1, Object o2) {
        BaseResponse r1 = (BaseResponse) o1;
        BaseResponse r2 = (BaseResponse) o2;
        SearchPresenterImpl.combineResponses(r1, r2);
        return r2;
    }
}
