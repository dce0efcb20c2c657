/*
 * Fetches a User by building a LoginApi through the shared RepositoryManager and passing four
 * positional arguments to its fetchUser call.
 */
package login.repository;

import io.reactivex.Observable;

import com.valmetix.code.commonlib.mvp.BaseModel;
import com.valmetix.code.commonlib.mvp.BaseResult;
import com.valmetix.code.commonlib.mvp.CommonContract;
import com.valmetix.code.commonlib.mvp.RepositoryManager;
import com.valmetix.code.foodtalent.features.login.entity.User;

import login.api.LoginApi;

public class LoginModel extends BaseModel implements CommonContract.Model<User> {

    public LoginApi api;

    public LoginModel() {
        this.api = RepositoryManager.getSingleton().obtainRetrofitService("http://203.0.113.10:8088/", LoginApi.class);
    }

    @Override
    public Observable<BaseResult<User>> getData(Object... args) {
        // Arguments must come in the order openId, nickName, headerImage, gender; gender must be a
        // boxed Integer for the (int) cast, and fewer than four arguments throws
        // ArrayIndexOutOfBoundsException.
        String openId = (String) args[0];
        String nickName = (String) args[1];
        String headerImage = (String) args[2];
        int gender = (int) args[3];

        return api.fetchUser(openId, nickName, headerImage, gender);
    }
}
