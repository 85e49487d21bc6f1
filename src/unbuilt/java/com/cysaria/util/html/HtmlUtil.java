/*
 * Builds HTML for a comments view by reading template files from the app assets and filling their
 * format specifiers with comment, author and layout values. renderCommentsHtml first renders every
 * comment through renderCommentsPageHtml and renderComment into one string, then puts that string,
 * the target id and the sizes into the tree template. renderNewCommentHtml fills the same
 * single-comment template from the session instead of a users map. The argument order must match
 * each template's specifiers: eleven for comment.html and eight for comments_tree.html.
 */
package com.cysaria.util.html;

import android.content.res.AssetManager;
import android.support.v4.util.LongSparseArray;
import android.text.Html;
import android.text.TextUtils;

import com.zenririo.dpanda.util.DPLog;
import com.cysaria.api.model.Comment;
import com.cysaria.api.model.User;
import com.cysaria.api.response.CommentsResponse;
import com.cysaria.api.util.DataHelper;
import com.cysaria.ui.util.ImageUtil;
import com.cysaria.util.Session;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class HtmlUtil {
    public static final String AUTHOR_DEFAULT_COLOR = "#20509C";

    /**
     * Lines are joined with no newline between them.
     */
    public static String loadHtmlTemplate(AssetManager am, String resId) {
        return loadHtmlTemplate(am, resId, false);
    }

    /**
     * readLine drops line endings, so without the flag the lines "a" and "b" become "ab". On
     * IOException the error is logged and whatever was read so far, possibly an empty string, is
     * returned.
     */
    public static String loadHtmlTemplate(AssetManager am, String resId, boolean appendNewlineToString) {
        final StringBuilder html = new StringBuilder();

        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(am.open(resId)));
            for (String line; (line = in.readLine()) != null; ) {
                html.append(line);
                if (appendNewlineToString) {
                    html.append("\n");
                }
            }
            in.close();
        } catch (IOException e) {
            DPLog.e(e);
        }

        return html.toString();
    }

    /**
     * Turns newlines into <br/> and puts a backslash before double and single quotes, so it's "x"
     * becomes it\'s \"x\".
     */
    public static String escapeHTML(String text){
        return text.replaceAll("\n", "<br/>").replaceAll("\"", "\\\\\"").replaceAll("'", "\\\\'");
    }

    /**
     * The non-greedy pattern removes each <...> tag, then fromHtml decodes entities and trims:
     * "<b>a</b> &amp;" gives "a &". Null input gives an empty string.
     */
    public static CharSequence removeTags(String html) {
        return html == null ? "" : fromHtml(html.replaceAll("</?.*?>", ""));
    }

    public static String renderCommentsPageHtml(AssetManager am, Session session,
                                                CommentsResponse data, long targetCommentId,
                                                CommentsTreeDimenHolder dimen) {

        // The template is loaded once and reused as the format for every comment.
        final String template = loadHtmlTemplate(am, "comment.html");

        // Lets each comment's author be looked up by user id.
        final LongSparseArray<User> usersMap = DataHelper.buildUsersMap(data.getUsers());

        final StringBuilder sb = new StringBuilder();

        // Output follows the order of data.getComments(); only the comment whose id equals
        // targetCommentId gets the target class, and the click handler is on only where
        // session.isMyComment is false.
        for (Comment comment : data.getComments()) {
            sb.append(renderComment(template, comment, usersMap, data.getBaseUrls(), dimen,
                    comment.getId() == targetCommentId, !session.isMyComment(comment)));
        }

        return sb.toString();
    }

    /**
     * Null passes through, and String.format then prints it as "null".
     */
    private static String htmlEncode(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * An id of 42 gives " onclick=\"App.onCommentClick('42')\""; the leading space lets it follow
     * other attributes in the tag.
     */
    private static String getCommentClickEvent(boolean isEnabled, long commentId) {
        return isEnabled
                ? String.format(" onclick=\"App.onCommentClick('%s')\"", commentId)
                : "";
    }

    /**
     * Author fields come from the session, and the comment is always non_target with no click
     * handler.
     */
    public static String renderNewCommentHtml(AssetManager am, Comment comment, Session session,
                                               CommentsTreeDimenHolder dimen) {
        final String template = loadHtmlTemplate(am, "comment.html");

        return String.format(
                template,
                comment.getId(),
                htmlEncode(session.getAvatarUrl()),
                dimen.avatarSize,
                htmlEncode(session.getAvatarColor()),
                htmlEncode(session.getNickname()),
                session.getUserColor() == null ? AUTHOR_DEFAULT_COLOR : htmlEncode(session.getUserColor()),
                comment.getText(),
                comment.isReply() ? " reply" : "",
                "non_target",
                session.getUserId(),
                getCommentClickEvent(false, comment.getId()));
    }

    public static String renderCommentsHtml(AssetManager am, Session session, CommentsResponse data,
                                            long targetCommentId, CommentsTreeDimenHolder dimen) {
        // The rendered comments become the first argument of the tree template.
        final String contents = renderCommentsPageHtml(am, session, data, targetCommentId, dimen);

        final String template = loadHtmlTemplate(am, "comments_tree.html");

        return String.format(
                template,
                contents,
                targetCommentId,
                dimen.replyLeftPadding,
                dimen.commentPadding,
                dimen.avatarSize,
                dimen.textSize,
                dimen.markWidth,
                dimen.screenWidth);
    }

    public static CharSequence fromHtml(String html) {
        return trim(Html.fromHtml(html));
    }

    /**
     * "  ab \n" ends with start 2 and len 4, giving "ab"; all-whitespace input leaves start equal
     * to len and returns an empty sequence.
     */
    public static CharSequence trim(CharSequence s) {
        int start = 0;
        int len = s.length();

        // Move start to first non-whitespace character.
        while (start < len && Character.isWhitespace(s.charAt(start))) {
            start++;
        }

        // Move end to last non-whitespace character.
        while (len > start && Character.isWhitespace(s.charAt(len - 1))) {
            len--;
        }

        return s.subSequence(start, len);
    }

    private static String renderComment(String template, Comment comment, LongSparseArray<User> usersMap,
                                 List<String> baseUrls, CommentsTreeDimenHolder dimen,
                                 boolean isTarget, boolean isEnabled) {
        // The author is null when the id is not in the map; then both colors are "#000", the
        // nickname is empty and the user id is 0.
        final User author = usersMap.get(comment.getUserId());
        final String avatarUrl = ImageUtil.getLargestImageUrl(author, baseUrls);

        return String.format(
                template,
                comment.getId(),
                htmlEncode(avatarUrl),
                dimen.avatarSize,
                author == null ? "#000" : htmlEncode(author.getAvatar().getColor()),
                author == null ? "" : htmlEncode(author.getNickname()),
                author == null ? "#000"
                        : (author.getColor() == null ? AUTHOR_DEFAULT_COLOR : htmlEncode(author.getColor())),
                comment.getText(),
                comment.isReply() ? " reply" : "",
                isTarget ? "target" : "non_target",
                author == null ? 0L : author.getId(),
                getCommentClickEvent(isEnabled, comment.getId()));
    }
}
