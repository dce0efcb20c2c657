/*
 * Plain data holder for one comment or reply, with its author, the user it answers, and its group.
 */
package com.valmetix.code.foodtalent.features.comment.entity;

import java.util.Date;

public class Comment {
    public String id;
    public String foodId;
    public String userId;
    public String userName;
    public String userPhoto;
    public String replyUserId;
    public String replyUserName;
    public String replyUserPhoto;
    public String comment;
    public Date createTime;
    public String groupId;
}
