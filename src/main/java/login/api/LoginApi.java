/*
 * Declares a Retrofit service whose fetchUser call posts openId, nickName, headerImage and gender
 * as form fields to /data/fetchUser and emits a single User result.
 */
package login.api;

import io.reactivex.Observable;

import com.valmetix.code.commonlib.mvp.BaseResult;
import com.valmetix.code.foodtalent.features.login.entity.User;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginApi {

    @POST("/data/fetchUser")
    @FormUrlEncoded
    Observable<BaseResult<User>> fetchUser(
            @Field("openId") String openId,
            @Field("nickName") String nickName,
            @Field("headerImage") String headerImage,
            @Field("gender") int gender
    );
}
