/*
 * A raw RxJava Function used by getWeather's map step; it casts each item to BaseResponse and
 * hands it to CityApiImpl.stampTimestamp.
 */
package e.a.a.network.impl;

import com.velrimex.app.network.model.BaseResponse;

import io.reactivex.functions.Function;

public final class TimestampStamper implements Function {
    public static final TimestampStamper INSTANCE = new TimestampStamper();


    @Override
    public final Object apply(Object o) {
        BaseResponse r = (BaseResponse) o;
        return CityApiImpl.stampTimestamp(r);
    }
}
