/*
 * Binds each reply row of a comment thread: a header reading "user 回复 replyUser：" with the middle
 * word colored, the reply text, and one action button. The button shows 删除 when the signed-in user
 * wrote the reply, and a tap posts a delete event carrying the comment id. Otherwise it shows 回复,
 * and a tap calls reply, which posts a reply event carrying a CommentParam. Both actions go out
 * through MessageBus rather than callbacks, so whatever handles those event codes does the actual
 * work.
 */
package com.valmetix.code.foodtalent.features.comment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.food.module.common.event.MessageEvent;
import app.module.main.common.bus.MessageBus;
import lib.food.core.talent.util.UserSession;

import com.valmetix.code.commonlib.base.BaseAdapter;
import com.valmetix.code.commonlib.complex.ViewHolder;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.features.comment.entity.Comment;
import com.valmetix.code.foodtalent.features.comment.entity.CommentParam;

public class ReplyAdapter extends BaseAdapter<Comment> {

    /**
     * Overwritten on every onBindViewHolder call, so after binding it refers to whichever row was
     * bound last, not to any particular row.
     */
    public Comment currentComment;

    public ReplyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_comment_reply;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TextView tvReplyUser = holder.findView(R.id.tv_reply_user);
        TextView tvReplyContent = holder.findView(R.id.tv_reply_content);
        TextView tvReply = holder.findView(R.id.tv_reply);

        currentComment = getItems().get(position);
        //点击时使用本行绑定的评论
        Comment item = currentComment;
        String userName = currentComment.userName;
        String replyUserName = currentComment.replyUserName;
        String comment = currentComment.comment;

        // For userName "Tom" and replyUserName "Amy" this gives "Tom 回复 Amy：", so replyIndex is 4
        // and the span covers indexes 4 up to 6, coloring only the two-character word.
        String content = String.format("%s %s %s：", userName, "回复", replyUserName);
        int replyIndex = content.indexOf("回复");
        SpannableString spannable = new SpannableString(content);
        int color = Color.parseColor("#FF000918");
        ForegroundColorSpan fgSpan = new ForegroundColorSpan(color);
        spannable.setSpan(fgSpan, replyIndex, replyIndex + "回复".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvReplyUser.setText(spannable);
        tvReplyContent.setText(comment);

        //当前用户的评论才显示删除按钮
        if (UserSession.getUserId().equals(currentComment.userId)) {
            tvReply.setText("删除");
            tvReply.setOnClickListener(v -> {
                //18：删除评论
                MessageEvent<String> msg = new MessageEvent<>(18, item.id);
                MessageBus.post(msg);
            });
        } else {
            tvReply.setText("回复");
            tvReply.setOnClickListener(v -> {
                reply(item.userId, item.groupId, userName);
            });
        }
    }

    /**
     * Fills only replyUserId, groupId and userName, so foodId, userId and comment stay null in the
     * posted param.
     */
    public void reply(String replyUserId, String groupId, String userName) {
        CommentParam param = new CommentParam();
        param.replyUserId = replyUserId;
        param.groupId = groupId;
        param.userName = userName;

        //16：回复评论
        MessageEvent<CommentParam> msg = new MessageEvent<>(16, param);
        MessageBus.post(msg);
    }
}
