package com.lorrenia.quasato.detail.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.google.gson.Gson;
import com.lorrenia.backend.Store;
import com.lorrenia.quasato.bean.RequestBean;
import com.lorrenia.quasato.detail.model.Comment;
import com.lorrenia.quasato.detail.model.CommentResponse;
import com.lorrenia.quasato.user.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * A post's comments as the list shows them: a comment sent with the app's request is in the next
 * comment list, with its writer and the name it answers.
 */
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class CommentComponentTest {
    private static final String API = "/api/v17/android/stm/en/phone/xhdpi/";
    private final Gson gson = new Gson();

    @Test
    public void aSentReplyIsInTheNextCommentList() throws Exception {
        Store store = TestServer.get().store();
        Store.User mira = store.userByEmail("mira@example.com");
        String postId = store.createPost(mira, "text", "a quiet morning", Collections.<String>emptyList()).id;
        String tomas = store.openSession(store.userByEmail("tomas@example.com")).token;

        RequestBean.TweetActionRequest first = new RequestBean.TweetActionRequest();
        first.setTweetId(postId);
        first.setCommentText("lovely voice");
        Comment sent = gson.fromJson(call("POST", "sm/comment/add", tomas, gson.toJson(first)), Comment.class);
        assertNotNull(sent.getCommentId());

        RequestBean.TweetActionRequest reply = new RequestBean.TweetActionRequest();
        reply.setTweetId(postId);
        reply.setCommentText("thank you");
        reply.setReplyId(sent.getCommentId());
        String miraToken = store.openSession(mira).token;
        call("POST", "sm/comment/add", miraToken, gson.toJson(reply));

        CommentResponse list = gson.fromJson(call("GET", "sm/comments?sm_id=" + postId, tomas, null), CommentResponse.class);
        assertEquals(Integer.valueOf(2), list.getCommentNum());
        CommentComponent.CommentModel answer = null;
        CommentComponent.CommentModel comment = null;
        for (Comment c : list.getCommentBeanList()) {
            CommentComponent.CommentModel model = CommentComponent.CommentModel.from(c, false);
            if (sent.getCommentId().equals(model.commentId)) {
                comment = model;
            } else {
                answer = model;
            }
        }
        assertNotNull(comment);
        assertEquals("lovely voice", comment.text);
        assertEquals("Tomas", comment.userName);
        assertFalse(comment.isLiked);
        assertNotNull(answer);
        assertEquals("thank you", answer.text);
        assertEquals("Mira", answer.userName);
        assertEquals("Tomas", answer.replyUserName);
    }

    private static String call(String method, String path, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestServer.get().baseUrl() + API + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("accessToken", token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
