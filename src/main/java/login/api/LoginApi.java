package login.api;

import c.a.g_2;

import com.valmetix.code.commonlib.mvp.BaseResult;
import com.valmetix.code.foodtalent.features.login.entity.User;

import g.s.b_2;
import g.s.d_2;
import g.s.m;

public interface LoginApi {

    @m("/data/fetchUser")
    @d_2
    g_2<BaseResult<User>> fetchUser(
            @b_2("openId") String openId,
            @b_2("nickName") String nickName,
            @b_2("headerImage") String headerImage,
            @b_2("gender") int gender
    );
}
