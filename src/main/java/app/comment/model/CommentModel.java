/*
 * Builds a Retrofit CommentService against a fixed base URL and exposes it as the add, get and
 * delete calls of CommonContract.Model for lists of comments. Each method passes its argument
 * straight to one service call and returns the cold Observable, so no request goes out until a
 * caller subscribes.
 */
package app.comment.model;

import io.reactivex.Observable;

import app.comment.service.CommentService;

import com.valmetix.code.commonlib.mvp.BaseModel;
import com.valmetix.code.commonlib.mvp.BaseResult;
import com.valmetix.code.commonlib.mvp.CommonContract;
import com.valmetix.code.commonlib.mvp.RepositoryManager;
import com.valmetix.code.foodtalent.features.comment.entity.Comment;

import java.util.List;

public class CommentModel extends BaseModel implements CommonContract.Model<List<Comment>> {

    public CommentService commentService;

    public CommentModel() {
        commentService = RepositoryManager.getSingleton()
                .obtainRetrofitService("http://203.0.113.10:8088/", CommentService.class);
    }

    @Override
    public Observable<BaseResult> addData(String json) {
        return commentService.publishComment(json);
    }

    @Override
    public Observable<BaseResult<List<Comment>>> getData(Object... values) {
        // values[0] must be the food id as a String; a missing or non-String first value throws
        // before any request is built.
        String foodId = (String) values[0];
        return commentService.fetchComments(foodId);
    }

    @Override
    public Observable<BaseResult> deleteData(Object... values) {
        String commentId = (String) values[0];
        return commentService.deleteComment(commentId);
    }

}
