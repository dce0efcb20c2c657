/*
 * Declares the three form-encoded POST calls for comments, each sending a single field and
 * returning an Observable of the server's BaseResult.
 */
package app.comment.service;

import io.reactivex.Observable;

import com.valmetix.code.commonlib.mvp.BaseResult;
import com.valmetix.code.foodtalent.features.comment.entity.Comment;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.List;

/**
 * The paths have no leading slash, so Retrofit appends them to the path of the base URL that
 * CommentModel supplies.
 */
public interface CommentService {

    /**
     * 发布评论的api请求
     */
    @FormUrlEncoded
    @POST("data/publishComment")
    Observable<BaseResult> publishComment(@Field("jsonData") String value);

    /**
     * 获取评论的api请求
     */
    @FormUrlEncoded
    @POST("data/getComment")
    Observable<BaseResult<List<Comment>>> fetchComments(@Field("foodId") String foodId);

    /**
     * 删除评论
     */
    @FormUrlEncoded
    @POST("data/deleteComment")
    Observable<BaseResult> deleteComment(@Field("commentId") String commentId);

}
