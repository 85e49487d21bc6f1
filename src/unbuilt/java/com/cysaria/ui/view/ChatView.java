/*
 * Renders a chat thread as HTML inside the web view. The constructor loads the incoming, outgoing
 * and page templates from assets and turns the two bubble arrow drawables into Base64 PNG strings.
 * loadMessages then fills the page template with those arrows, the sizes and the formatted
 * messages, and loads it in one go. Later additions (addMessages, addImageMessage) and image
 * status changes go through execJs as calls to a chat object in the page script, so they depend on
 * a page already loaded by loadMessages.
 */
package com.cysaria.ui.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;

import com.zenririo.dpanda.util.DPLog;
import com.cysaria.R;
import com.cysaria.api.model.Image;
import com.cysaria.api.model.ImageVariant;
import com.cysaria.api.model.Message;
import com.cysaria.ui.util.ImageUtil;
import com.cysaria.util.LogTags;
import com.cysaria.util.ScreenUtil;
import com.cysaria.util.html.HtmlUtil;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class ChatView extends DriveWebView {
    private static final int IMAGE_WIDTH = 240;
    private String mIncomeMessageHtmlFormat;
    private String mOutcomeMessageHtmlFormat;
    private String mPageHtmlFormat;

    private String mIncomeArrow;
    private String mOutcomeArrow;
    private int mArrowSize;
    private int mPadding;
    private int mFontSize;

    public ChatView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Skipped in the layout editor preview, where the fields then stay null.
        if (!isInEditMode()) {
            final AssetManager assets = context.getAssets();
            mIncomeMessageHtmlFormat = HtmlUtil.loadHtmlTemplate(assets, "msg_income.html");
            mOutcomeMessageHtmlFormat = HtmlUtil.loadHtmlTemplate(assets, "msg_outcome.html");
            mPageHtmlFormat = HtmlUtil.loadHtmlTemplate(assets, "chat.html");

            final Bitmap inArrow = BitmapFactory.decodeResource(context.getResources(), R.drawable.chat_bubble_in);
            final Bitmap outArrow = BitmapFactory.decodeResource(context.getResources(), R.drawable.chat_bubble_out);

            // Prepare arrows
            mIncomeArrow = encodeBase64(inArrow);
            mOutcomeArrow = encodeBase64(outArrow);
            // The page receives a single arrow size, taken from the incoming arrow only.
            mArrowSize = inArrow.getWidth();
            setInitialScale(100);
            // The bitmaps can be recycled here because only their Base64 strings and width are
            // kept.
            inArrow.recycle();
            outArrow.recycle();

            mPadding = getResources().getDimensionPixelSize(R.dimen.chat_padding);
            mFontSize = getResources().getDimensionPixelSize(R.dimen.chat_text_size);
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after every layout pass, so the newest post stays in view when the view is resized.
        execJs("chat.scrollToBottomOfPage()");
    }

    /**
     * Returns either an img tag for an image message or the message text unchanged, which the
     * templates then treat as HTML.
     */
    private String getMessageHtml(final Message m, List<String> baseUrls) {
        final String content;
        final Image img = m.getImage();
        if (img != null) {
            // Only the first variant is read, and only for its aspect ratio. With integer math a
            // 1200 x 800 variant gives a height of 240 * 800 / 1200 = 160 px. The variant width
            // must be nonzero.
            final ImageVariant variant = img.getImageVariants().get(0);
            content = String.format("<img src=\"%s\" class=\"loaded\" width=\"%spx\" height=\"%spx\" style=\"background:%s\"/>",
                    ImageUtil.getImageUrl(ScreenUtil.getScreenWidth(getContext()), img, baseUrls), IMAGE_WIDTH,
                    IMAGE_WIDTH * variant.getHeight() / variant.getWidth(), img.getColor());
        } else {
            content = m.getText();
        }

        return content;
    }

    public synchronized void loadMessages(final List<Message> messages, List<String> baseUrls) {
        final StringBuilder sb = new StringBuilder();
        for (final Message m : messages) {
            final String msgFormat = m.isReply() ? mIncomeMessageHtmlFormat : mOutcomeMessageHtmlFormat;
            final String content = getMessageHtml(m, baseUrls);
            // A message whose HTML renders to no visible text is replaced by a non-breaking space,
            // so its bubble still appears.
            final String message = TextUtils.isEmpty(Html.fromHtml(content)) ? "&nbsp;" : content;
            // Inserting at index 0 reverses the list: messages A, B, C end up in the page as C, B,
            // A.
            sb.insert(0, String.format(msgFormat, message));
        }

        // The argument order must match the placeholders in chat.html: outgoing arrow, incoming
        // arrow, arrow size, font size, padding, screen width, then the messages.
        final String html = String.format(mPageHtmlFormat,
                mOutcomeArrow, mIncomeArrow, mArrowSize, mFontSize, mPadding,
                ScreenUtil.getScreenWidth(getContext()), sb.toString());

        loadHtml(html);
    }

    /**
     * Unlike loadMessages, the posts are appended in list order and sent to the already loaded
     * page instead of rebuilding it. An empty list sends nothing.
     */
    public synchronized void addMessages(final List<Message> messages, final List<String> baseUrls) {
        DPLog.dt(LogTags.WEBVIEW, "Adding [%s] more messages to chat", messages.size());
        if (!messages.isEmpty()) {
            final StringBuilder sb = new StringBuilder();
            for (final Message m : messages) {
                sb.append(String.format(m.isReply() ? mIncomeMessageHtmlFormat : mOutcomeMessageHtmlFormat,
                        getMessageHtml(m, baseUrls)));
            }
            // The joined markup is escaped before being placed inside the single-quoted JavaScript
            // string argument.
            execJs(String.format("chat.addPost('%s')", HtmlUtil.escapeHTML(sb.toString())));
        }
    }

    public synchronized void addImageMessage(final Uri mediaUri, final String token, final float ratio) {
        // This template is read from assets on every call rather than kept in a field like the
        // others.
        final String format = HtmlUtil.loadHtmlTemplate(getContext().getAssets(), "msg_outcome_image.html");
        final String html = String.format(format,
                mediaUri.toString(),
                token, IMAGE_WIDTH,
                ratio == 0 ? "auto" : String.valueOf(Math.round(IMAGE_WIDTH / ratio)));
        DPLog.dt(LogTags.WEBVIEW, "Image message: [%s]", html);
        execJs(String.format("chat.addPost('%s')", HtmlUtil.escapeHTML(html)));
    }

    /**
     * The token passed to addImageMessage selects which image post the page script updates. The
     * three mark methods differ only in the script function they call.
     */
    public void markImageAsSent(final String token) {
        execJs(String.format("chat.markImageAsSent('%s')", token));
    }

    public void markImageAsError(final String token) {
        execJs(String.format("chat.markImageAsError('%s')", token));
    }

    public void markImageAsSending(final String token) {
        execJs(String.format("chat.markImageAsSending('%s')", token));
    }

    private String encodeBase64(final Bitmap bitmap) {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 90 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, baos);
        final byte[] arr = baos.toByteArray();
        final String result = new String(Base64.encode(arr, Base64.DEFAULT));
        // Base64.DEFAULT wraps its output into lines. The line breaks are removed so the string
        // fills a single template slot.
        return result.replaceAll("\n", "");
    }
}
