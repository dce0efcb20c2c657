/*
 * Lists the comments on one food and lets the user post new ones, reply and delete, with
 * CommentPresenter making the requests and answering through showData, onAddOver, onDeleteOver and
 * showMessage. The food id and name come from the launching Intent, and the name becomes the
 * toolbar title. Reply and delete requests arrive as MessageEvents with codes 16 and 18 in
 * onReceiveEvent; a reply stores groupId and replyUserId, which onSendComment then sends. Every
 * successful add or delete reloads the full list, which showData groups into top-level comments
 * with their replies, one CommentHeader each.
 */
package com.valmetix.code.foodtalent.features.comment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.annotation.ScreenOptions;
import app.food.module.common.event.MessageEvent;
import app.adapter.WrapperPager;
import lib.shared.core.base.util.SnackbarUtils;
import shared.app.core.common.util.ToastUtil;
import app.comment.header.CommentHeader;
import app.comment.model.CommentModel;
import app.food.module.talent.helper.KeyboardUtil;
import lib.food.core.talent.util.UserSession;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import com.valmetix.code.commonlib.base.SimpleActivity;
import com.valmetix.code.commonlib.mvp.BaseResult;
import com.valmetix.code.commonlib.mvp.CommonContract;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.common.EmptyRvAdapter;
import com.valmetix.code.foodtalent.features.comment.entity.Comment;
import com.valmetix.code.foodtalent.features.comment.entity.CommentMain;
import com.valmetix.code.foodtalent.features.comment.entity.CommentParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ScreenOptions(title = "评论")
public class CommentActivity extends SimpleActivity<CommentPresenter> implements CommonContract.View<List<Comment>> {

    @BindView(R.id.rv_comment)
    public RecyclerView rvComment;

    @BindView(R.id.tv_tip_empty)
    public TextView tvTipEmpty;

    @BindView(R.id.et_comment)
    public EditText etComment;

    @BindView(R.id.btn_send)
    public Button btnSend;

    @BindView(R.id.scroll_view)
    public NestedScrollView scrollView;

    /**
     * Read from the "foodId" extra in initView and sent with every load and every new comment;
     * getStringExtra leaves it null if the extra is absent.
     */
    public String foodId;
    /**
     * Both stay null until a reply event arrives. They are sent with the next comment and cleared
     * once it is added, so later comments are top-level unless 回复 is tapped again.
     */
    public String groupId;
    public String replyUserId;

    @Override
    public void initView() {
        rvComment.setLayoutManager(new LinearLayoutManager(this));

        Intent intent = getIntent();
        foodId = intent.getStringExtra("foodId");
        String foodName = intent.getStringExtra("foodName");

        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitle(foodName);
        }

        // Called only after foodId is assigned above, since the request uses it.
        loadComments();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    public CommentPresenter createPresenter() {
        return new CommentPresenter(new CommentModel(), this);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 隐藏键盘
        KeyboardUtil.hideKeyboard(this, etComment);
    }

    @Override
    public void onReceiveEvent(MessageEvent event) {
        super.onReceiveEvent(event);
        int code = event.getCode();
        switch (code) {
            // 回复某条评论
            case 16:
                // The event data must be a CommentParam, or this cast throws ClassCastException.
                CommentParam commentParam = (CommentParam) event.getData();
                groupId = commentParam.groupId;
                replyUserId = commentParam.replyUserId;
                // The hint names the user being answered until onAddOver restores the default.
                etComment.setHint(String.format("回复 %s ", commentParam.userName));
                //显示键盘
                KeyboardUtil.showKeyboard(this, etComment);
                etComment.setFocusable(true);
                etComment.requestFocus();
                break;

            // 删除评论
            case 18:
                // The data must be the comment id as a String; onDeleteOver handles the result.
                String commentId = (String) event.getData();
                mPresenter.deleteComment(commentId);
                break;
        }
    }

    @OnClick({R.id.btn_send})
    public void onSendComment() {
        String userId = UserSession.getUserId();
        String comment = etComment.getText().toString();

        // Only an exactly empty string is refused, with a Snackbar, and then nothing is sent.
        if (comment == null || "".equals(comment)) {
            SnackbarUtils.show(etComment, "请输入评论");
            return;
        }

        CommentParam commentParam = new CommentParam();
        commentParam.userId = userId;
        commentParam.comment = comment;
        commentParam.foodId = foodId;
        commentParam.groupId = groupId;
        commentParam.replyUserId = replyUserId;

        Gson gson = new Gson();
        // The presenter takes all fields as one JSON string; Gson skips null fields by default, so
        // a top-level comment carries no groupId or replyUserId keys.
        String param = gson.toJson(commentParam);
        mPresenter.addComment(param);

        // The field is cleared as soon as the request is handed off, not when it succeeds.
        etComment.setText("");
        KeyboardUtil.hideKeyboard(this, etComment);
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void showData(BaseResult<List<Comment>> result) {
        WrapperPager.WrapperPagerBuilder builder = WrapperPager.builder(rvComment);
        List<Comment> list = result.getData();
        // A null or empty result shows the tip and hides the list; the builder is then never
        // built.
        if (list == null || list.isEmpty()) {
            rvComment.setVisibility(View.GONE);
            tvTipEmpty.setVisibility(View.VISIBLE);
        } else {
            // Headers are added in the order of top-level comments in the result.
            List<CommentMain> commentMains = buildCommentTree(list);
            for (int i = 0; i < commentMains.size(); i++) {
                builder.addHeader(new CommentHeader(this, commentMains.get(i)));
            }

            builder.build();
            rvComment.setVisibility(View.VISIBLE);
            tvTipEmpty.setVisibility(View.GONE);
        }
    }

    public final void loadComments() {
        // Resetting the adapter first means each reload starts over before showData adds the new
        // headers.
        rvComment.setAdapter(new EmptyRvAdapter());
        mPresenter.loadComments(foodId);
    }

    @Override
    public void onAddOver(BaseResult result) {
        ToastUtil.show(this, result.getMessage());
        // Resets the hint and the reply left by a reply event: the next comment is top-level.
        etComment.setHint("说点什么吧。。。");
        groupId = null;
        replyUserId = null;
        loadComments();
    }

    @Override
    public void onDeleteOver(BaseResult result) {
        ToastUtil.show(this, result.getMessage());
        // The whole list is fetched again rather than removing one row.
        loadComments();
    }

    /**
     * Groups a flat list in two passes: a comment with null replyUserId is top-level, and every
     * other comment is filed under its groupId; then each top-level comment takes the replies
     * filed under its own groupId. Example: A (top, g1), R1 (reply, g1), B (top, g2), R2 (reply,
     * g1) gives [A with [R1, R2], B with null]. Top-level order follows the input, and a reply
     * whose groupId matches no top-level comment is dropped.
     */
    public final List<CommentMain> buildCommentTree(List<Comment> allComments) {
        Map<String, List<Comment>> repliesByGroup = new HashMap<>();
        List<Comment> topLevelComments = new ArrayList();

        for (Comment comment : allComments) {
            if (comment.replyUserId == null) {
                topLevelComments.add(comment);
                continue;
            }

            String groupId = comment.groupId;
            if (!repliesByGroup.containsKey(groupId)) {
                repliesByGroup.put(groupId, new ArrayList<Comment>());
            }

            repliesByGroup.get(groupId).add(comment);
        }

        List<CommentMain> mainComments = new ArrayList<>();
        for (Comment c : topLevelComments) {
            CommentMain m = new CommentMain();
            m.comment = c;
            // get returns null, not an empty list, when a top-level comment has no replies.
            m.replyList = repliesByGroup.get(c.groupId);
            mainComments.add(m);
        }

        return mainComments;
    }
}
