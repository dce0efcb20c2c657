/*
 * Binds one comment, its replies and an action label into the header_comment layout, shown as a
 * single-span header. bindItem fills the author name, formatted time, optional round avatar and
 * text from commentMain.comment, then puts a fresh ReplyAdapter for commentMain.replyList into a
 * vertical list. The label depends on whether the signed-in user wrote the comment: the author
 * gets a control posting event 18 with the comment id, anyone else a control that calls replyTo,
 * which posts event 16 with a CommentParam.
 */
package app.comment.header;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SingleSpanAdapter;
import app.module.main.common.bus.MessageBus;
import image.loader.ImageLoader;
import app.food.module.common.event.MessageEvent;
import lib.shared.core.media.file.FileNameHasher;
import app.util.TimeFormatter;
import lib.food.core.talent.util.UserSession;

import com.valmetix.code.commonlib.base.BaseAdapter;
import com.valmetix.code.commonlib.complex.ViewHolder;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.features.comment.adapter.ReplyAdapter;
import com.valmetix.code.foodtalent.features.comment.entity.Comment;
import com.valmetix.code.foodtalent.features.comment.entity.CommentMain;
import com.valmetix.code.foodtalent.features.comment.entity.CommentParam;

public class CommentHeader extends SingleSpanAdapter {

    /**
     * The view fields are reassigned on every bindItem call, so they point at the views of the
     * holder bound most recently.
     */
    public TextView userNameView;
    public TextView timeView;
    public ImageView photoView;
    public TextView contentView;
    public TextView replyView;
    public RecyclerView replyList;
    /**
     * Set once in the constructor; bindItem reads comment and replyList from it on every bind.
     */
    public CommentMain commentMain;

    public CommentHeader(Context context, CommentMain commentMain) {
        super(context);
        this.commentMain = commentMain;
    }

    @Override
    public void bindItem(ViewHolder holder, int position) {
        userNameView = holder.findView(R.id.tv_user_name);
        timeView = holder.findView(R.id.tv_comment_time);
        photoView = holder.findView(R.id.iv_user_photo);
        contentView = holder.findView(R.id.tv_comment_content);
        replyView = holder.findView(R.id.tv_reply);

        replyList = holder.findView(R.id.rv_reply);

        Comment mainComment = commentMain.comment;
        userNameView.setText(mainComment.userName);
        timeView.setText(TimeFormatter.format(mainComment.createTime));

        String userPhoto = mainComment.userPhoto;
        // An avatar load starts only for a non-null, non-empty photo value; otherwise photoView
        // keeps whatever image the layout or an earlier bind left there.
        if (userPhoto != null && !"".equals(userPhoto)) {
            // The loader is given the hashed form of the photo value, not the raw value.
            String fileName = FileNameHasher.hash(mainComment.userPhoto);
            ImageLoader.RequestBuilder builder = ImageLoader.with(context);
            builder.load(fileName);
            builder.target(photoView);
            builder.circleCrop(true);
            builder.into();
        }
        contentView.setText(mainComment.comment);

        // A new adapter is built on each bind, so replies from an earlier bind never carry over; a
        // null replyList leaves it empty.
        BaseAdapter<Comment> replyAdapter = new ReplyAdapter(context);
        if (commentMain.replyList != null) {
            replyAdapter.getItems().addAll(commentMain.replyList);
        }
        replyList.setLayoutManager(new LinearLayoutManager(context));
        replyList.setAdapter(replyAdapter);

        // The session id is the receiver of equals, so a comment whose userId is null takes the
        // reply branch.
        if (UserSession.getUserId().equals(mainComment.userId)) {
            replyView.setText("删除");
            replyView.setOnClickListener(view -> {
                // Only the comment id travels with event 18.
                MessageBus.post(new MessageEvent<>(18, mainComment.id));
            });
        } else {
            replyView.setText("回复");
            replyView.setOnClickListener(view -> {
                replyTo(mainComment.userId, mainComment.groupId, mainComment.userName);
            });
        }
    }

    /**
     * Packs the target user id, group id and name into a CommentParam and posts it as event 16;
     * being public, other callers can start a reply the same way the click listener does.
     */
    public void replyTo(String replyUserId, String groupId, String userName) {
        CommentParam param = new CommentParam();
        param.replyUserId = replyUserId;
        param.groupId = groupId;
        param.userName = userName;
        MessageBus.post(new MessageEvent<CommentParam>(16, param));
    }

    @Override
    public int getLayoutId() {
        return R.layout.header_comment;
    }

}
