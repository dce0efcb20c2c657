/*
 * Groups one top-level comment with its list of replies.
 */
package com.valmetix.code.foodtalent.features.comment.entity;

import java.util.List;

//表示主评论以及评论下的回复
public class CommentMain {
    public Comment comment;
    public List<Comment> replyList;
}
