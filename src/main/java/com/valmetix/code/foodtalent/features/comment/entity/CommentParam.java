package com.valmetix.code.foodtalent.features.comment.entity;

//评论参数
public class CommentParam {
    public String foodId;   //哪个菜谱
    public String userId;   //评论人 id
    public String userName; //评论人用户名
    public String replyUserId;  //回复某人的id
    public String comment;  //评论
    public String groupId;  //评论对应的组id
}
