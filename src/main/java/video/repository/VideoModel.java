/*
 * Supplies paged FoodVideo data by building a VideoApi through the shared RepositoryManager and
 * passing page and pageSize to its findVideoPage call.
 */
package video.repository;

import io.reactivex.Observable;

import com.valmetix.code.commonlib.mvp.BaseModel;
import com.valmetix.code.commonlib.mvp.BasePageResult;
import com.valmetix.code.commonlib.mvp.CommonContract;
import com.valmetix.code.commonlib.mvp.RepositoryManager;
import com.valmetix.code.foodtalent.features.video.entity.FoodVideo;

import video.api.VideoApi;

public class VideoModel extends BaseModel implements CommonContract.Model<FoodVideo> {

    public VideoApi api;

    public VideoModel() {
        api = RepositoryManager.getSingleton().obtainRetrofitService("http://203.0.113.10:8088/", VideoApi.class);
    }

    @Override
    public Observable<BasePageResult<FoodVideo>> getPageData(int page, int pageSize, Object... args) {
        // Any extra arguments are ignored, since this listing takes no search term.
        return api.findVideoPage(page, pageSize);
    }
}
