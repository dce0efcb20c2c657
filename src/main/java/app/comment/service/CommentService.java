package app.comment.service;

import c.a.g_2;

import com.valmetix.code.commonlib.mvp.BaseResult;
import com.valmetix.code.foodtalent.features.comment.entity.Comment;

import g.s.b_2;
import g.s.d_2;
import g.s.m;

import java.util.List;

public interface CommentService {

    /**
     * 发布评论的api请求
     */
    @d_2
    @m("data/publishComment")
    g_2<BaseResult> publishComment(@b_2("jsonData") String value);

    /**
     * 获取评论的api请求
     */
    @d_2
    @m("data/getComment")
    g_2<BaseResult<List<Comment>>> fetchComments(@b_2("foodId") String foodId);

    /**
     * 删除评论
     */
    @d_2
    @m("data/deleteComment")
    g_2<BaseResult> deleteComment(@b_2("commentId") String commentId);

}
