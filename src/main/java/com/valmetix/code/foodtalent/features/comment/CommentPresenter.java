/*
 * Sends the comment screen's load, add and delete requests through the model held by
 * CommonPresenter and reports each outcome to the view. Every request is composed with
 * RxUtils.bindView(mView) before subscribing; success goes to showData, onAddOver or onDeleteOver
 * respectively, and any failure sends the ApiException's message to showMessage. The class keeps
 * no state of its own: reloading after add or delete is left to the view.
 */
package com.valmetix.code.foodtalent.features.comment;

import app.kit.core.common.net.ApiException;
import app.kit.core.common.net.RxUtils;

import com.valmetix.code.commonlib.mvp.BaseResult;
import com.valmetix.code.commonlib.mvp.CommonContract;
import com.valmetix.code.commonlib.mvp.CommonPresenter;
import com.valmetix.code.commonlib.mvp.SimpleObserver;
import com.valmetix.code.foodtalent.features.comment.entity.Comment;

import java.util.List;

public class CommentPresenter extends CommonPresenter<List<Comment>> {

    public CommentPresenter(CommonContract.Model<List<Comment>> model, CommonContract.View<List<Comment>> view) {
        super(model, view);
    }

    public void loadComments(String foodId) {
        // The result goes to showData; a failure's message goes to showMessage.
        mModel.getData(foodId).compose(RxUtils.bindView(mView)).subscribe(new SimpleObserver<BaseResult<List<Comment>>>() {
            @Override
            public void OnSuccess(BaseResult<List<Comment>> t) {
                mView.showData(t);
            }

            @Override
            public void OnFail(ApiException e) {
                mView.showMessage(e.getMessage());
            }
        });
    }

    public void addComment(String param) {
        // param is the JSON string built in onSendComment, passed to addData unchanged.
        mModel.addData(param).compose(RxUtils.bindView(mView)).subscribe(new SimpleObserver<BaseResult>() {
            @Override
            public void OnSuccess(BaseResult t) {
                mView.onAddOver(t);
            }

            @Override
            public void OnFail(ApiException e) {
                mView.showMessage(e.getMessage());
            }
        });
    }

    public void deleteComment(String commentId) {
        // commentId arrives from the view's delete event; no list update happens here, as
        // onDeleteOver reloads.
        mModel.deleteData(commentId).compose(RxUtils.bindView(mView)).subscribe(new SimpleObserver<BaseResult>() {
            @Override
            public void OnSuccess(BaseResult t) {
                mView.onDeleteOver(t);
            }

            @Override
            public void OnFail(ApiException e) {
                mView.showMessage(e.getMessage());
            }
        });
    }
}
