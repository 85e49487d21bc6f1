/*
 * Holds six integer layout sizes in final fields set once by the constructor; HtmlUtil passes them
 * as String.format arguments into the single-comment and comment-tree HTML templates.
 */
package com.cysaria.util.html;

public class CommentsTreeDimenHolder {
    /**
     * Used by both templates: the avatar size of each comment and again in the tree template's
     * layout values.
     */
    public final int avatarSize;
    public final int replyLeftPadding;
    public final int commentPadding;
    public final int textSize;
    public final int markWidth;
    public final int screenWidth;

    public CommentsTreeDimenHolder(int avatarSize, int replyLeftPadding, int commentPadding,
                                   int textSize, int markWidth, int screenWidth) {
        this.avatarSize = avatarSize;
        this.replyLeftPadding = replyLeftPadding;
        this.commentPadding = commentPadding;
        this.textSize = textSize;
        this.markWidth = markWidth;
        this.screenWidth = screenWidth;
    }
}
