/*
 * Tests the comment screen against the test backend: sending, replying, deleting, failures and how
 * the list is built. open stores a user id under user.info, starts CommentActivity for a recipe id
 * and waits for a row or the empty tip. send types text, taps send and waits for the success toast
 * and an exact flattened list text. That text comes from DetailActivityTest.texts and has one '|'
 * after every TextView. comment builds bare Comment objects for buildCommentTree.
 */
package com.valmetix.code.foodtalent.features.comment;

import android.content.Intent;
import android.view.View;

import app.comment.model.CommentModel;
import lib.shared.core.base.util.PreferenceUtils;

import com.valmetix.code.foodtalent.Backend;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.features.comment.entity.Comment;
import com.valmetix.code.foodtalent.features.comment.entity.CommentMain;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.valmetix.code.foodtalent.features.detail.DetailActivityTest.shows;
import static com.valmetix.code.foodtalent.features.detail.DetailActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
    @Rule public Backend backend = new Backend();

    static ActivityController<CommentActivity> open(String userId, String foodId) {
        // The user id is written before the screen starts, so the screen already sees that user as
        // signed in.
        PreferenceUtils.put("user.info", "userId", userId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("foodId", foodId).putExtra("foodName", "红烧肉");
        ActivityController<CommentActivity> c = Robolectric.buildActivity(CommentActivity.class, intent).setup();
        CommentActivity a = c.get();
        // Either outcome ends the wait, so open works for recipes with and without comments.
        Backend.waitFor(() -> a.rvComment.getChildCount() > 0 || a.tvTipEmpty.getVisibility() == View.VISIBLE);
        return c;
    }

    static void send(CommentActivity a, String text, String listed) {
        a.etComment.setText(text);
        a.btnSend.performClick();
        // The field is emptied as soon as send is tapped, before the backend answers.
        assertEquals("", a.etComment.getText().toString());
        Backend.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()) && texts(a.rvComment).equals(listed));
    }

    static Comment comment(String id, String group, String replyUserId) {
        Comment c = new Comment();
        c.id = id;
        c.groupId = group;
        c.replyUserId = replyUserId;
        return c;
    }

    @Test
    public void commentReplyAndDelete() {
        ActivityController<CommentActivity> first = open("302", "2");
        CommentActivity a = first.get();
        assertEquals("红烧肉", a.getToolbar().getTitle());
        assertEquals(View.VISIBLE, a.tvTipEmpty.getVisibility());
        // The writer's own row shows 删除 where other users see 回复; each comment reads as name,
        // button, time and text.
        send(a, "好吃", "老饕|删除|刚刚|好吃|");
        assertEquals(View.GONE, a.tvTipEmpty.getVisibility());
        // The photo tag is the backend's base URL plus the writer's image path; here user 302's
        // photo is img/user2.png.
        assertEquals(backend.server.url() + "img/user2.png", a.rvComment.findViewById(R.id.iv_user_photo).getTag());
        // Fully destroyed before user 301 opens the same recipe, so only one comment screen
        // listens at a time.
        first.pause().stop().destroy();

        // another user replies to it from the header
        CommentActivity b = open("301", "2").get();
        // The reply button in the comment's header row fills the hint with the target writer's
        // name.
        b.rvComment.findViewById(R.id.tv_reply).performClick();
        Backend.waitFor(() -> b.etComment.getHint().toString().equals("回复 老饕 "));
        // The reply appears under its comment as "小厨娘 回复 老饕：", and for this user the comment's own
        // row now offers 回复.
        send(b, "谢谢", "老饕|回复|刚刚|好吃|小厨娘 回复 老饕：|谢谢|删除|");

        // the next comment, without 回复, is a top-level one; the reply stays under its comment
        send(b, "不错", "老饕|回复|刚刚|好吃|小厨娘 回复 老饕：|谢谢|删除|小厨娘|删除|刚刚|不错|");
        // Read straight from the backend: the third comment has no replyUserId and is its own
        // group, which marks it top-level.
        Comment plain = new CommentModel().getData("2").blockingFirst().getData().get(2);
        assertEquals("不错", plain.comment);
        assertNull(plain.replyUserId);
        assertEquals(plain.id, plain.groupId);

        // and deletes the reply from its row
        View row = ((android.view.ViewGroup) b.rvComment.findViewById(R.id.rv_reply)).getChildAt(0);
        // On a reply the current user wrote, the same tv_reply button deletes instead of replying.
        row.findViewById(R.id.tv_reply).performClick();
        Backend.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && texts(b.rvComment).equals("老饕|回复|刚刚|好吃|小厨娘|删除|刚刚|不错|"));
    }

    @Test
    public void failedCommentSaysWhy() {
        // Recipe 99 does not exist, so the backend's refusal reaches the user as a toast.
        CommentActivity a = open("302", "99").get();   // no such recipe
        a.etComment.setText("好吃");
        a.btnSend.performClick();
        Backend.waitFor(() -> "菜谱不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void buildCommentTreeDropsOrphanRepliesKeepsOrder() {
        // Built without setup, since buildCommentTree needs no views.
        CommentActivity a = Robolectric.buildActivity(CommentActivity.class).get();
        // Only comments with a null replyUserId start groups; the orphan's group g9 has no such
        // comment, so it is dropped, and r1 and r2 keep their input order under g1.
        Comment top1 = comment("1", "g1", null), orphan = comment("2", "g9", "u"), top2 = comment("3", "g2", null),
                r1 = comment("4", "g1", "u"), r2 = comment("5", "g1", "u");
        List<CommentMain> tree = a.buildCommentTree(Arrays.asList(top1, orphan, top2, r1, r2));
        assertEquals(2, tree.size());
        assertEquals(top1, tree.get(0).comment);
        assertEquals(Arrays.asList(r1, r2), tree.get(0).replyList);
        assertEquals(top2, tree.get(1).comment);
        // A comment without replies gets a null replyList, not an empty one.
        assertNull(tree.get(1).replyList);
    }

    @Test
    public void emptyFieldSendsNothing() {
        CommentActivity a = open("302", "2").get();
        a.btnSend.performClick();
        // An empty field gives a snackbar, and the backend still holds no comments for the recipe,
        // so nothing was sent.
        shows(a, "请输入评论");
        assertTrue(new CommentModel().getData("2").blockingFirst().getData().isEmpty());
    }

    @Test
    public void deleteOfferedOnlyToWriter() {
        // seed: 201 by 老饕 with reply 202 by 小厨娘; 203 by 小厨娘
        CommentActivity a = open("302", "1").get();
        // Two top-level rows are expected, with reply 202 nested inside 201's row.
        Backend.waitFor(() -> a.rvComment.getChildCount() == 2);
        assertTrue(texts(a.rvComment).startsWith("老饕|删除|"));
        assertTrue(texts(a.rvComment).contains("小厨娘 回复 老饕：|谢谢喜欢!|回复|小厨娘|回复|"));
        // a reply row's button replies to that row's writer
        ((android.view.ViewGroup) a.rvComment.findViewById(R.id.rv_reply)).getChildAt(0).findViewById(R.id.tv_reply).performClick();
        // The hint names the reply row's writer, not the writer of the comment above it.
        Backend.waitFor(() -> a.etComment.getHint().toString().equals("回复 小厨娘 "));
    }
}
